/*
 * Feeds one incoming value into a MutableState, with kind choosing how: 0 to 2 call the stored Uri
 * handler, 3 calls the stored Offset handler, 4 to 6 store LayoutCoordinates, 7 to 12 pass true or
 * false to setFlag, the FocusState kinds store isFocused, the text kinds and every unlisted kind
 * store a String, 21 counts up, and 24 and 25 store true. Every kind returns Unit.
 */
package app.wrappers

import android.net.Uri
import androidx.compose.runtime.MutableState
import screens.setFlag
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

class ValueUpdater(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(nv: Any?): Any? {
        when (kind) {
            // A null Uri skips the handler call entirely.
            0 -> { (nv as Uri?)?.let { (state.value as (Uri) -> Unit)(it) } }
            1 -> { (nv as Uri?)?.let { (state.value as (Uri) -> Unit)(it) } }
            2 -> { (nv as Uri?)?.let { (state.value as (Uri) -> Unit)(it) } }
            3 -> { val b = nv as Offset; (state.value as (Offset) -> Unit)(b) }
            4 -> { val nv0 = nv as LayoutCoordinates; state.value = nv0 }
            5 -> { val nv0 = nv as LayoutCoordinates; state.value = nv0 }
            6 -> { val nv0 = nv as LayoutCoordinates; state.value = nv0 }
            7 -> { setFlag(state, true) }
            8 -> { setFlag(state, false) }
            9 -> { setFlag(state, true) }
            10 -> { setFlag(state, true) }
            11 -> { setFlag(state, false) }
            12 -> { setFlag(state, true) }
            13 -> { state.value = (nv as FocusState).isFocused }
            14 -> { state.value = (nv as FocusState).isFocused }
            15 -> { state.value = (nv as FocusState).isFocused }
            16 -> { state.value = (nv as FocusState).isFocused }
            17 -> { state.value = (nv as FocusState).isFocused }
            18 -> { state.value = (nv as FocusState).isFocused }
            19 -> { state.value = (nv as FocusState).isFocused }
            20 -> { state.value = nv as String }
            // Ignores nv and adds one to the stored number, e.g. 3 becomes 4; the state must
            // already hold a Number.
            21 -> { state.value = (state.value as Number).toInt() + 1 }
            22 -> { state.value = nv as String }
            23 -> { state.value = nv as String }
            24 -> { state.value = true }
            25 -> { state.value = true }
            26 -> { state.value = (nv as FocusState).isFocused }
            27 -> { state.value = (nv as FocusState).isFocused }
            28 -> { state.value = nv as String }
            else -> { state.value = nv as String }
        }
        return Unit
    }
}
