package app.player

import androidx.compose.runtime.MutableState
import app.playback2.StreamStatus

/** Whether the stream is not plain live (a catch-up window plays): the player's keys then seek instead of zapping. */
fun isTablet(streamStatus: MutableState<StreamStatus?>): Boolean = streamStatus.value == StreamStatus.CATCH_UP

/** The flag's current value, read when the key arrives. */
fun readIsEnabled(state: MutableState<Boolean>): Boolean = state.value
