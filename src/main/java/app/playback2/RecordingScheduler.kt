package app.playback2

import androidx.lifecycle.viewModelScope
import app.download.RecordingManager
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The player's record menu (ViewModelActionRunnable 0–3, 12, 13, 16, 20), over the recording manager
 * the guide schedules with (binding 11, the player's epgSettingsStore): the programme picked in the
 * menu ([PlayerViewModel.recordingTarget]), else the one on now, once, daily or weekly; and the
 * recording of the playing channel's programme on now, which the overlay shows and stops, cancels or deletes.
 */
object RecordingScheduler {
    private val PlayerViewModel.recordings get() = epgSettingsStore as RecordingManager

    /** Records the picked programme (else the one on now) of the playing channel; one on air starts at once. */
    @JvmStatic
    fun schedule(viewModel: PlayerViewModel, recurrence: RecordingRecurrence) {
        val channel = viewModel.currentChannel.value ?: return
        val program = viewModel.recordingTarget.value ?: viewModel.currentProgram.value ?: return
        viewModel.recordingTarget.value = null
        viewModel.viewModelScope.launch { viewModel.epgSettingsStore.schedule(channel, program, recurrence) }
    }

    /** Cancels the recording of the programme on now, scheduled or running, and its schedule. */
    @JvmStatic
    fun cancel(viewModel: PlayerViewModel) {
        val item = viewModel.currentRecording.value ?: return
        viewModel.viewModelScope.launch { viewModel.recordings.cancel(item.id) }
    }

    /** Stops the running recording (it ends with what it has written); a scheduled one is cancelled. */
    @JvmStatic
    fun stop(viewModel: PlayerViewModel) {
        val item = viewModel.currentRecording.value ?: return
        if (item.status == RecordingStatus.RECORDING) viewModel.recordings.stop(item.id) else cancel(viewModel)
    }

    /** Deletes the finished recording of the programme on now, and its file. */
    @JvmStatic
    fun delete(viewModel: PlayerViewModel) {
        val item = viewModel.currentRecording.value ?: return
        viewModel.viewModelScope.launch { viewModel.recordings.delete(item.id) }
    }

    /** The recording of the playing channel's programme on now: a scheduled or running one first. */
    @JvmStatic
    fun observe(viewModel: PlayerViewModel): StateFlow<RecordingItem?> =
        combine(viewModel.epgSettingsStore.observeRecordings(), viewModel.currentChannel, viewModel.currentProgram) { items, channel, program ->
            val mine = items.filter { channel != null && program != null && it.channelId == channel.id && it.scheduledStartMs == program.startTime }
            mine.firstOrNull { it.status == RecordingStatus.SCHEDULED || it.status == RecordingStatus.RECORDING } ?: mine.firstOrNull()
        }.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, null)
}
