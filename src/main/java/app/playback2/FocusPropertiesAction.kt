/*
 * One callable serves two focus callbacks, selected by mode. Mode 0 decides whether the item may
 * take focus. Any other mode writes focus changes into the shared expanded and clearOnBlur states,
 * and mode 0 reads those same states.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState

/**
 * Handles focus properties (mode 0) and focus changes (any other mode) for an item.
 */
class FocusPropertiesAction(
    val mode: Int,
    val exclusive: Boolean,
    val expanded: MutableState<Boolean>,
    val clearOnBlur: MutableState<Boolean>
) : (Any?) -> Unit {

    override fun invoke(focusTarget: Any?) {
        when (mode) {
            0 -> {
                val properties = focusTarget as FocusProperties
                // Example: with exclusive true and clearOnBlur false, focus is refused whatever
                // expanded holds.
                properties.canFocus = (!exclusive && !expanded.value) || clearOnBlur.value
            }
            else -> {
                val focusState = focusTarget as FocusState
                expanded.value = focusState.isFocused
                // Losing focus while exclusive resets clearOnBlur, so mode 0 refuses focus until
                // clearOnBlur is set again.
                if (!focusState.isFocused && exclusive) {
                    clearOnBlur.value = false
                }
            }
        }
    }
}
