package app.guide

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Calls [onChannelListFocused] when focus enters the list, then remembers the new focus state.
 */
internal fun handleChannelListFocusChange(
    focusState: FocusState,
    onChannelListFocused: () -> Unit,
    channelListFocusedRef: MutableState<Boolean>,
) {
    // This fires only on the change from unfocused to focused, not on repeated focused events.
    if (focusState.isFocused && !channelListFocusedRef.value) {
        onChannelListFocused()
    }
    channelListFocusedRef.value = focusState.isFocused
}

/**
 * Mirrors the focus state into [focusedRef] and calls [onFocused] while focused.
 */
internal fun handleFocusTracking(
    focusState: FocusState,
    onFocused: () -> Unit,
    focusedRef: MutableState<Boolean>,
) {
    focusedRef.value = focusState.isFocused
    // Unlike handleChannelListFocusChange, this calls onFocused on every focused event.
    if (focusState.isFocused) {
        onFocused()
    }
}
