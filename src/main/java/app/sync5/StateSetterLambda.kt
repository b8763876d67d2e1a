package app.sync5

import app.options.OptionValue

// Stores the value handed to a callback in the given state; the kind selects how the value is read.
class StateSetterLambda(
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Each cast throws ClassCastException when the value does not match what the kind expects.
     */
    override fun invoke(v: Any?): Any? = when (kind) {
        0, 1, 3, 7 -> { state.value = v as String }
        2 -> { state.value = v as com.evvonia.domain.model.RecordingStatus? }
        // Kind 5 drops every non-digit character first, so "4a-2" is passed on as "42".
        5 -> { state.value = i8.k_2.W0((v as String).filter { it.isDigit() }, 2) }
        8 -> { state.value = v as OptionValue }
        9 -> { state.value = v as com.evvonia.domain.model.ContentType }
        10, 11, 4, 6 -> { state.value = ((v as w0.C_2) as w0.D_2).b() }
        else -> { ((state.value as Function1<Any?, Any?>)(v as Float) as Number).toFloat() }
    }
}
