/*
 * Builds a Compose for TV panel for one category: a column with a faint accent gradient that shows
 * the category name and a secondary line of text. Below that come action buttons in a fixed order,
 * one for each callback that is non-null, and then a button for onConfirm. Every action lambda
 * sets the shared confirmState flag to false before it calls its callback. The caller owns
 * confirmState, so it sees that change.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.evvonia.domain.model.Category

/**
 * A null callback hides its button. onConfirm is not nullable, so its button is always present.
 * showAlternate and category.isUserProtected only change which label a button shows.
 */
class CategoryOptionsContent(
    val category: Category,
    val onEdit: (() -> Unit)?,
    val onMove: (() -> Unit)?,
    val showAlternate: Boolean,
    val onHide: (() -> Unit)?,
    val onPlay: (() -> Unit)?,
    val onPlayAlternate: (() -> Unit)?,
    val onRemove: (() -> Unit)?,
    val onClose: (() -> Unit)?,
    val onRestore: (() -> Unit)?,
    val onProtect: (() -> Unit)?,
    val onRename: (() -> Unit)?,
    val onConfirm: () -> Unit,
    val confirmState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(surface: BoxScope) {
        Column(
            Modifier
                .background(Brush.verticalGradient(listOf(AppColors.accent.copy(alpha = 0.08f), Color.Transparent)))
                .padding(28.dp),
            Arrangement.spacedBy(12.dp),
            Alignment.CenterHorizontally,
        ) {
            Text(
                text = category.name,
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = CrashReportStrings.resolve(2131821222),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Each action first dismisses the options, then runs its callback.
            if (onEdit != null) {
                // remember keeps the same lambda across recompositions until onEdit changes
                // identity, so showActionButton gets a stable click handler. The other buttons use
                // the same pattern.
                val action = remember(onEdit) { { confirmState.value = false; onEdit() } }
                showActionButton(CrashReportStrings.resolve(2131820684), action)
            }
            if (onMove != null) {
                // showAlternate only switches between two label resources. The callback is the
                // same onMove in both cases.
                val label = if (showAlternate) 2131820686 else 2131820681
                val action = remember(onMove) { { confirmState.value = false; onMove() } }
                showActionButton(CrashReportStrings.resolve(label), action)
            }
            if (onHide != null) {
                val action = remember(onHide) { { confirmState.value = false; onHide() } }
                showActionButton(CrashReportStrings.resolve(2131820682), action)
            }
            if (onPlay != null) {
                // onPlayAlternate, when present, runs after onPlay in the same click. It is a key
                // here so a new alternate callback rebuilds the lambda.
                val action = remember(onPlay, onPlayAlternate) {
                    { confirmState.value = false; onPlay(); onPlayAlternate?.invoke() }
                }
                showActionButton(CrashReportStrings.resolve(2131820678), action)
            }
            if (onRemove != null) {
                val action = remember(onRemove) { { confirmState.value = false; onRemove() } }
                showActionButton(CrashReportStrings.resolve(2131820679), action)
            }
            if (onClose != null) {
                val action = remember(onClose) { { confirmState.value = false; onClose() } }
                // Close and rename are the only buttons that pass true as the third argument.
                showActionButton(CrashReportStrings.resolve(2131820676), action, true)
            }
            if (onRestore != null) {
                // Restore chains onPlayAlternate in the same way as play. A non-null
                // onPlayAlternate therefore fires from whichever of these two buttons is clicked.
                val action = remember(onRestore, onPlayAlternate) {
                    { confirmState.value = false; onRestore(); onPlayAlternate?.invoke() }
                }
                showActionButton(CrashReportStrings.resolve(2131820683), action)
            }
            if (onProtect != null) {
                // The label follows the category's current protection flag, for example a
                // protected category gets the first resource. The same onProtect runs either way.
                val label = if (category.isUserProtected) 2131820685 else 2131820680
                val action = remember(onProtect) { { confirmState.value = false; onProtect() } }
                showActionButton(CrashReportStrings.resolve(label), action)
            }
            if (onRename != null) {
                val action = remember(onRename) { { confirmState.value = false; onRename() } }
                showActionButton(CrashReportStrings.resolve(2131820677), action, true)
            }
            // Unlike the action buttons, this calls onConfirm directly and leaves confirmState
            // untouched.
            Button(
                onClick = onConfirm,
                modifier = Modifier,
                colors = ButtonDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.08f),
                    contentColor = AppColors.textPrimary,
                ),
                content = confirmButtonContent,
            )
        }
    }
}
