package app.guide

import androidx.compose.runtime.MutableState
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/**
 * Stores the highlighted channel and its (possibly unknown) program and
 * whether the details panel is shown.
 */
internal fun channelSelectionHandler(
    detailsVisible: MutableState<Boolean>,
    selectedChannel: MutableState<Channel?>,
    selectedProgram: MutableState<Program?>,
): (Channel, Program?, Boolean) -> Unit = { channel, program, showDetails ->
    detailsVisible.value = showDetails
    selectedChannel.value = channel
    selectedProgram.value = program
}

/**
 * Same as [channelSelectionHandler] for callers that always know the program.
 */
internal fun programSelectionHandler(
    detailsVisible: MutableState<Boolean>,
    selectedChannel: MutableState<Channel?>,
    selectedProgram: MutableState<Program?>,
): (Channel, Program, Boolean) -> Unit = { channel, program, showDetails ->
    detailsVisible.value = showDetails
    selectedChannel.value = channel
    selectedProgram.value = program
}
