/*
 * Pushes new text into a TextFieldValue state while keeping the cursor and composing range within
 * that text. When the state already holds the same text, nothing is written.
 */
package app.guide

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class SyncSelection(
    private val text: String,
    private val selectionState: MutableState<TextFieldValue>,
) {
    suspend fun run() {
        if (text == selectionState.value.text) {
            return
        }

        // Clamp selection and composition to the bounds of the new text.
        val currentSelection = selectionState.value.selection
        // Each end is clamped on its own. Example: an old selection of 3..8 with new text of
        // length 5 becomes 3..5, and empty text gives 0..0.
        val start = currentSelection.start
        val end = currentSelection.end
        // composition is null when no text is being composed, and then it stays null.
        val composition = selectionState.value.composition

        selectionState.value = selectionState.value.copy(
            text = text,
            selection = TextRange(
                start.coerceIn(0, text.length),
                end.coerceIn(0, text.length),
            ),
            composition = composition?.let {
                val compStart = it.start.coerceIn(0, text.length)
                val compEnd = it.end.coerceIn(0, text.length)
                // Clamping both ends cannot reverse an ordered range, so the null branch is
                // reached only when the composition's start already exceeded its end.
                if (compStart <= compEnd) {
                    androidx.compose.ui.text.TextRange(compStart, compEnd)
                } else {
                    null
                }
            }
        )
    }
}
