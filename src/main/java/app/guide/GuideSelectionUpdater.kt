/*
 * Reconciles the guide selection after the EPG state changes: an empty channel list clears both
 * selections, otherwise the channel is kept by id or replaced by the first channel, and the
 * program is kept by matching times and title or replaced by whatever airs now.
 */
package app.guide

import androidx.compose.runtime.MutableState
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import util.ChannelName

internal fun guideSelectionUpdater(
    guideState: MutableState<EpgUiState>,
    selectedChannel: MutableState<Channel?>,
    selectedProgram: MutableState<Program?>
) {
    val state = guideState.value
    if (state.channels.isEmpty()) {
        selectedChannel.value = null
        selectedProgram.value = null
        return
    }
    val current = selectedChannel.value
    // Matches by id, not equality, so the refreshed Channel object replaces the stale one; if that
    // id is gone, the first channel is used.
    val chosen = current?.let { target -> state.channels.firstOrNull { it.id == target.id } }
        ?: state.channels.firstOrNull()
    selectedChannel.value = chosen
    // The program list is empty when ChannelName.of gives null or programsByChannel has no entry
    // for that name.
    val programs = chosen?.let { ch ->
        ChannelName.of(ch)?.let { state.programsByChannel[it] }
    } ?: emptyList()

    // Keep the currently selected program if it is still present in the refreshed list.
    val currentProgram = selectedProgram.value
    if (currentProgram != null) {
        val matched = programs.firstOrNull {
            it.startTime == currentProgram.startTime &&
                it.endTime == currentProgram.endTime &&
                it.title == currentProgram.title
        }
        if (matched != null) {
            selectedProgram.value = matched
            return
        }
    }

    // Otherwise fall back to the program airing right now.
    selectedProgram.value = programs.firstOrNull { program ->
        val now = System.currentTimeMillis()
        // The end is exclusive: a program from 100 to 200 matches at now 100 but not at now 200.
        program.startTime <= now && now < program.endTime
    }
}
