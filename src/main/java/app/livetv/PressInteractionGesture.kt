package app.livetv

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Press handler: reports the press at [offset], waits for the pointer to go up and then reports
 * whether the press was released or cancelled.
 */
internal suspend fun PressGestureScope.trackPressInteraction(
    offset: Offset,
    scope: CoroutineScope,
    pressState: MutableState<PressInteraction.Press?>,
    interactionSource: MutableInteractionSource,
) {
    scope.launch {
        // An earlier press still stored is cancelled first, so the source never sees two open
        // presses.
        pressState.value?.let { interactionSource.emit(PressInteraction.Cancel(it)) }
        val press = PressInteraction.Press(offset)
        interactionSource.emit(press)
        pressState.value = press
    }
    // Suspends until the pointer goes up; false when the gesture was cancelled instead.
    val released = tryAwaitRelease()
    scope.launch {
        // Does nothing if no press is stored; the stored press is cleared after being reported.
        pressState.value?.let { press ->
            interactionSource.emit(if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press))
            pressState.value = null
        }
    }
}
