/*
 * Draws the guide's more-actions dialog as a Compose card whose body is drawn by a second instance
 * of the same class with kind 1. All callbacks and the infinite transition pass unchanged from the
 * outer instance to the inner one. The body shows a header row with a title, a button that submits
 * the current query and a close button, and below it a channel search field wired to the same
 * callbacks.
 */
package app.guide

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.DialogSurfaceColor
import app.theme.DialogTitleColor

// ════════════════ Lambda classes ════════════════

internal class GuideDialogLambda(
    private val query: String, private val onSearch: (String) -> Unit,
    private val onDismissRequest: () -> Unit, private val onSubmit: (String) -> Unit,
    private val infiniteTransition: InfiniteTransition, private val onClose: () -> Unit,
    val kind: Int) {

    // kind 0 draws the dialog card, any other kind the card's content
    @Composable fun ColumnScope.Content() {
        when (kind) {
            // The card spans 72% of the available width and sits 32dp below the top. focusGroup
            // makes focus traversal treat its buttons and field as one group.
            0 -> Card(
                modifier = Modifier.fillMaxWidth(0.72f).padding(top = 32.dp).focusGroup(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(containerColor = DialogSurfaceColor),
                border = null,
            ) {
                // Kind 1 is hard-coded so the inner instance takes the else branch. Passing kind 0
                // here would make the card nest itself without end.
                with(GuideDialogLambda(query, onSearch, onDismissRequest, onSubmit, infiniteTransition, onClose, 1)) {
                    Content()
                }
            }
            else -> Column(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        stringResource(R.string.guide_professional_more_actions),
                        color = DialogTitleColor,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The two buttons sit 8dp apart, and SpaceBetween on the outer row places them
                    // at the edge opposite the title.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val separateLabel = stringResource(R.string.guide_professional_provider_separate)
                        // remember keyed on onSubmit and query gives the button the same onClick
                        // across recompositions until either key changes, and the lambda submits
                        // the query captured when it was created.
                        val onSeparate = remember(onSubmit, query) { { onSubmit(query) } }
                        GuideTextButton(text = separateLabel, onClick = onSeparate)
                        GuideTextButton(text = stringResource(R.string.action_close), onClick = onClose)
                    }
                }
                // The field receives the same onSubmit as the separate button, so both submit
                // through one callback.
                ChannelSearchField(
                    query, onSearch, onDismissRequest, onSubmit, infiniteTransition,
                    true, PaddingValues(0.dp), false,
                )
            }
        }
    }
}
