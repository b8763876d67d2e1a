/*
 * Turns input and focus callbacks into one setter that writes a converted value into a single
 * state. The kind number picks the conversion, and the incoming value must match what that kind
 * casts to, or the cast throws. Most kinds store a String, kinds 1 and 15 store a StalkerAuthMode,
 * and kinds 16 and 17 store a Boolean.
 */
package app.sync4

import app.text.TextUtils2
import com.evvonia.domain.model.StalkerAuthMode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Stores the callback value in [state], clipped, upper-cased or normalized according to [kind]. */
class StateSetterLambda(val state: MutableState<Any?>, val kind: Int) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        state.value = when (kind) {
            // Kinds 0, 10 and 11 go through clipBytes, and the remaining length limits go through
            // clipChars.
            0 -> TextUtils2.clipBytes(value as String, 2048)
            1 -> value as StalkerAuthMode
            2 -> TextUtils2.clipChars(value as String, 32)
            3 -> TextUtils2.clipChars(value as String, 64)
            4 -> TextUtils2.clipChars(value as String, 16)
            // Upper-casing happens before clipping, so the limit applies to the upper-cased text;
            // kind 14 turns "ab12" into "AB12" before applying its 17 limit.
            5 -> TextUtils2.clipChars((value as String).uppercase(), 64)
            6 -> TextUtils2.normalize(value as String)
            7 -> TextUtils2.normalize(value as String)
            8 -> TextUtils2.clipChars((value as String).uppercase(), 128)
            9 -> TextUtils2.clipChars(value as String, 128)
            10 -> TextUtils2.clipBytes(value as String, 256)
            11 -> TextUtils2.clipBytes(value as String, 2048)
            12 -> TextUtils2.clipChars(value as String, 256)
            13 -> TextUtils2.clipChars(value as String, 1024)
            14 -> TextUtils2.clipChars((value as String).uppercase(), 17)
            15 -> value as StalkerAuthMode
            // The state receives only whether the element is focused, not the whole FocusState.
            16 -> (value as FocusState).isFocused
            17 -> (value as FocusState).isFocused
            // Kinds 18 to 24 repeat the conversions and limits of kinds 2 to 8.
            18 -> TextUtils2.clipChars(value as String, 32)
            19 -> TextUtils2.clipChars(value as String, 64)
            20 -> TextUtils2.clipChars(value as String, 16)
            21 -> TextUtils2.clipChars((value as String).uppercase(), 64)
            22 -> TextUtils2.normalize(value as String)
            23 -> TextUtils2.normalize(value as String)
            24 -> TextUtils2.clipChars((value as String).uppercase(), 128)
            // Kinds 25 to 28 and any unknown kind store the string unchanged with no length limit,
            // and only kind 26 accepts null.
            25 -> value as String
            26 -> value as String?
            27 -> value as String
            28 -> value as String
            else -> value as String
        }
    }
}
