/*
 * Waits 350 milliseconds, then publishes the channel and program as one pair into uiState.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun programStatusDelay(uiState: MutableState<Pair<Channel, Program>?>, channel: Channel, program: Program) {
    delay(350)
    uiState.value = channel to program
}
