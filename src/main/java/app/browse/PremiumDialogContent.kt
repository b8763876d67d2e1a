/*
 * Builds a dialog body around a shared MutableState<Movie?>: a grid of movies and two layouts of
 * action controls. Grid sizes its cells and padding from the available width and hands item
 * content to GridContent. Each action layout shows the msg_premium_required text wired to
 * onDismiss and an upgrade action that wraps onConfirm with the same state. Because they are
 * extension functions, Grid must be called inside a BoxWithConstraints and the action layouts
 * inside a Column.
 */
package app.browse

import actions.StateCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvonia.R
import com.evvonia.domain.model.Movie
import components.ButtonLabel
import components.secondary
import lists.GridContent

class PremiumDialogContent(val onDismiss: () -> Unit, val state: MutableState<Movie?>, val onConfirm: (Movie?) -> Unit) {
    @Composable
    fun BoxWithConstraintsScope.Grid() {
        // Narrow screens get smaller cells and tighter padding
        val isDialog = maxWidth < 900.dp

        // GridContent is rebuilt only when a key changes, for example when the width crosses
        // 900.dp and flips isDialog.
        val content = remember(onDismiss, isDialog, state, onConfirm) {
            GridContent(4, onDismiss, state, onConfirm, isDialog)
        }
        // Adaptive fits as many columns as the minimum size allows: a 600.dp narrow box leaves
        // 568.dp after padding and, with 16.dp spacing, fits four columns of at least 120.dp.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(if (isDialog) 120.dp else 152.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = if (isDialog) PaddingValues(
                16.dp,
                20.dp,
                16.dp,
                20.dp
            ) else PaddingValues(
                56.dp,
                36.dp,
                56.dp,
                36.dp
            ),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            content = content
        )
    }

    @Composable
    fun ColumnScope.Actions() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            secondary(
                stringResource(R.string.msg_premium_required),
                onDismiss
            )
            val text = stringResource(R.string.action_upgrade)
            // The upgrade callback is remembered per onConfirm and state, so recomposition reuses
            // the same instance until one of them changes.
            val onUpgrade = remember(onConfirm, state) { StateCallback(onConfirm, state, 3) }
            ButtonLabel(text, onUpgrade)
        }
    }

    @Composable
    fun ColumnScope.FullWidthActions() {
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            secondary(
                stringResource(R.string.msg_premium_required),
                onDismiss
            )
            val text = stringResource(R.string.action_upgrade)
            val onUpgrade = remember(onConfirm, state) { StateCallback(onConfirm, state, 4) }
            // Unlike Actions, the upgrade here uses the same secondary style as the message entry,
            // and the column stretches to full width.
            secondary(text, onUpgrade)
        }
    }
}
