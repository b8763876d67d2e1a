/*
 * Maps an integer kind to one of a PlaybackEngine's flows and forwards its values into a
 * collector.
 */
package app.playback2

import app.playback.PlaybackEngine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits all values of the engine flow selected by [kind] into [flow]. */
suspend fun ViewModelFlowSelector(kind: Int, receiver: Any?, flow: FlowCollector<Any?>) {
    // Any receiver that is not a PlaybackEngine throws ClassCastException.
    val engine = receiver as PlaybackEngine
    when (kind) {
        0 -> flow.emitAll(engine.events)
        1 -> flow.emitAll(engine.playbackState)
        2 -> flow.emitAll(engine.bufferingState)
        3 -> flow.emitAll(engine.positionState)
        4 -> flow.emitAll(engine.durationState)
        5 -> flow.emitAll(engine.isPlaying)
        // emitAll returns only when the chosen flow completes; any kind outside 0 to 6 selects the
        // errors flow.
        6 -> flow.emitAll(engine.trackState)
        else -> flow.emitAll(engine.errors)
    }
}
