package app.sync4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * When [gated] is set, the item can only take focus while [wallFocused] is true;
 * focus then cannot leave upwards and moves down to [focusTarget] only if [redirectEnabled].
 */
class FocusPropertiesLambda(
    val gated: Boolean,
    val redirectEnabled: Boolean,
    val focusTarget: FocusRequester,
    val wallFocused: MutableState<Boolean>,
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        val scope = value as FocusProperties
        // Ungated items can always take focus; gated ones only while wallFocused is true.
        scope.canFocus = !gated || wallFocused.value
        // Directions are overridden only when the gated item can focus; otherwise defaults remain.
        if (gated && wallFocused.value) {
            val cancel = FocusRequester.Cancel
            scope.up = cancel
            scope.down = if (redirectEnabled) focusTarget else cancel
        }
    }
}
