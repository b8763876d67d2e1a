package screens

import androidx.compose.runtime.MutableState

/** Sets a remembered on/off flag (app/wrappers/ValueUpdater kinds 7–12). */
fun setFlag(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}
