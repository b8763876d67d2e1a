/*
 * Connects the player view model and a set of Compose state holders to the controls overlay. The
 * class only holds references. Its Content extension reads each state's current value and passes
 * it, with callbacks, positionally to PlayerControlsOverlay. Because the values are read inside a
 * composable, the overlay recomposes whenever any of them changes. The callbacks either write back
 * into the same MutableState objects or forward to the view model, command holder or activity.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import cast.CastState
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.VideoFormat
import command.CommandHolder
import controls.PlayerControlsOverlay
import state.StateAction
import state.StateUpdate

/**
 * Content shown inside the player's animated controls overlay.
 */
class PlayerOverlayContent(
    val focusRequester: FocusRequester,
    val viewModel: PlayerViewModel,
    val commandHolder: CommandHolder,
    val controlsVisible: MutableState<Boolean>,
    val isLive: Boolean,
    val onBack: () -> Unit,
    val activity: MainActivity,
    val currentChannel: MutableState<Channel?>,
    val selectedVariantIndex: MutableState<Int>,
    val currentProgram: MutableState<Program?>,
    val nextProgram: MutableState<Program?>,
    val selectedCategory: MutableState<Category?>,
    val activeRecording: MutableState<RecordingItem?>,
    val isPlaying: MutableState<Boolean>,
    val resetTimerKey: MutableState<Boolean>,
    val categoryListState: MutableState<CategoryListState>,
    val isMuted: MutableState<Boolean>,
    val hasDisplayedResolution: MutableState<Int>,
    val audioOptions: MutableState<List<*>>,
    val subtitleOptions: MutableState<List<*>>,
    val isVolumeMuted: MutableState<Boolean>,
    val playbackSpeed: MutableState<Float>,
    val selectedAudioId: MutableState<Int>,
    val selectedSubtitleId: MutableState<Int>,
    val selectedVideoId: MutableState<Int>,
    val hasCastDevices: MutableState<Boolean>,
    val castState: MutableState<CastState>,
    val timeshiftUiState: MutableState<PlayerTimeshiftUiState>,
    val timeshiftButtonsActive: MutableState<Boolean>,
    val activeVideoFormat: MutableState<VideoFormat>
) {

    /**
     * As an extension on AnimatedVisibilityScope, this can only be called inside an animated
     * visibility block. The receiver is not referenced in the body.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Arguments are positional, so their order must match PlayerControlsOverlay's parameter
        // list exactly. Each callback is wrapped in remember, keyed on the objects it captures, so
        // one instance survives recompositions and is rebuilt only when a key changes. The
        // StateAction, PlayerStateAction and StateUpdate wrappers use remember without keys, so
        // they keep the MutableState captured on first composition. Variant and quality counts
        // fall back to 0 when there is no channel.
        PlayerControlsOverlay(
            currentChannel.value,
            selectedVariantIndex.value,
            currentProgram.value,
            nextProgram.value,
            focusRequester,
            selectedCategory.value?.name,
            remember(viewModel) { PlayerViewModelAction(viewModel, 22) },
            remember(viewModel) { viewModel::onLiveOverlayInteraction },
            remember(viewModel) { PlayerViewModelAction(viewModel, 24) },
            remember(viewModel) { PlayerViewModelAction(viewModel, 25) },
            activeRecording.value?.status,
            remember(commandHolder, viewModel) { PlayerCommandAction(commandHolder, viewModel, 3) },
            remember(viewModel) { viewModel::stopCurrentRecording },
            remember(commandHolder, viewModel) { PlayerCommandAction(commandHolder, viewModel, 4) },
            remember(commandHolder, viewModel) { PlayerCommandAction(commandHolder, viewModel, 5) },
            remember(commandHolder, viewModel) { PlayerCommandAction(commandHolder, viewModel, 6) },
            remember(viewModel) { PlayerViewModelAction(viewModel, 26) },
            remember { StateAction(isPlaying, 4) },
            remember { StateAction(resetTimerKey, 5) },
            remember(viewModel) { PlayerViewModelAction(viewModel, 23) },
            remember(controlsVisible, viewModel) { PlayerControlsAction(viewModel, controlsVisible, 3) },
            remember(viewModel) { viewModel::seekBackward },
            remember(viewModel) { viewModel::seekForward },
            remember(viewModel) { viewModel::seekToLiveEdge },
            controlsVisible.value,
            categoryListState.value.label,
            isMuted.value,
            remember { StateAction(hasDisplayedResolution, 25) },
            audioOptions.value.size,
            subtitleOptions.value.size,
            currentChannel.value?.variants?.size ?: 0,
            currentChannel.value?.qualityOptions?.size ?: 0,
            isVolumeMuted.value,
            remember(viewModel) { viewModel::toggleMute },
            remember { StateAction(playbackSpeed, 26) },
            remember { StateAction(playbackSpeed, 27) },
            remember { StateAction(selectedAudioId, 28) },
            remember { StateAction(selectedSubtitleId, 29) },
            remember { PlayerStateAction(selectedVideoId, 1) },
            hasCastDevices.value,
            isLive,
            onBack,
            castState.value == CastState.CONNECTED,
            remember(viewModel, activity) { PlayerCastAction(viewModel, activity, 1) },
            remember(viewModel) { viewModel::stopCasting },
            timeshiftUiState.value,
            remember { StateUpdate(timeshiftButtonsActive, 19) },
            // The resolution label is only shown when it has text and the format is known
            activeVideoFormat.value.resolutionLabel.takeIf {
                // takeIf yields null when the check fails. A label of "1080p" with a non-empty
                // format is passed through, while a whitespace-only label or an empty format sends
                // null.
                !it.isBlank() && !activeVideoFormat.value.isEmpty()
            }
        )
    }
}
