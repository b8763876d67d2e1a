/*
 * Wraps one screen action as a no-argument function: the integer id picks the action, and target
 * is cast to the view model that action needs. invoke runs most actions synchronously, but the
 * favourite and offset actions launch coroutines in the view model's scope. An id paired with the
 * wrong target fails the cast with ClassCastException. Ids 26, 28 and every unlisted id open the
 * full guide overlay.
 */
package app.guide

import androidx.lifecycle.viewModelScope
import app.browse.MovieDetailViewModel
import app.browse.MoviesViewModel
import app.channel.ChannelCallbacks
import app.playback.PlaybackEngine
import app.playback.PlayerViewModel
import app.playback.closeFullGuideOverlay
import app.playback.disableIdleStandbyTimer
import app.playback.disableStopPlaybackTimer
import app.playback.dispatchSelection
import app.playback.noteUserInteraction
import app.playback.openFullGuideOverlay
import app.playback.retryPlayback
import app.playback.seekBackward
import app.playback.seekForward
import app.playback.stopCasting
import app.playback.stopCurrentRecording
import app.playback.toggleMute
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PlayerActionReference(
    private val id: Int,
    private val target: Any
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> {
                (target as LiveTvViewModel).onCreate()
            }
            1 -> {
                val vm = target as MovieDetailViewModel
                // With no loaded movie there is nothing to favourite, so the action ends here.
                val movie = vm.uiState.value.movie ?: return
                // The toggle runs in viewModelScope, so invoke returns before it completes.
                vm.viewModelScope.launch { vm.toggleFavorite(movie) }
            }
            2 -> {
                val vm = target as MoviesViewModel
                vm.uiState.update { it.copy(isDialogVisible = false) }
            }
            3 -> {
                val viewModel = target as MoviesViewModel
                // Closes the filter panel, then resets filter and sort to the view model's
                // defaults and selects the fixed collection key.
                viewModel.uiState.update { it.copy(isFilterPanelOpen = false) }
                viewModel.selectFilter(viewModel.defaultFilter)
                viewModel.selectSort(viewModel.defaultSort)
                viewModel.selectCollection("__full_library__")
            }
            4 -> {
                val vm = target as MoviesViewModel
                dispatchSelection(vm.uiState.value.selection, vm.selectionHandler)
            }
            5 -> {
                (target as MoviesViewModel).reload()
            }
            6 -> {
                val vm = target as ChannelCallbacks
                vm.dismiss()
            }
            7 -> {
                val vm = target as ChannelCallbacks
                // selectedIndex is passed as the id to confirm, and the dialog closes only after
                // confirmation is requested.
                val channelId = vm.uiState.value.selectedIndex
                vm.confirmSelection(channelId)
                vm.close()
            }
            8 -> {
                val vm = target as ChannelCallbacks
                // Clears the pending index on the view model and in uiState, unmarks every row,
                // then applies the committed selectedIndex again.
                vm.pendingIndex = null
                vm.uiState.value = vm.uiState.value.copy(
                    channels = vm.uiState.value.channels.map { it.copy(isSelected = false) },
                    pendingIndex = null
                )
                vm.applyIndex(vm.uiState.value.selectedIndex)
            }
            9 -> {
                val vm = target as ChannelCallbacks
                val channelId = vm.uiState.value.selectedIndex
                // Only an index present in entriesByIndex becomes pending; otherwise nothing
                // changes. For example, with selectedIndex 3, only row 3 gets isSelected true.
                if (vm.entriesByIndex.containsKey(channelId)) {
                    vm.pendingIndex = channelId
                    vm.uiState.value = vm.uiState.value.copy(
                        pendingIndex = vm.pendingIndex,
                        channels = vm.uiState.value.channels.mapIndexed { index, item ->
                            item.copy(isSelected = vm.pendingIndex == index)
                        }
                    )
                    vm.applyIndex(channelId)
                }
            }
            10 -> {
                (target as PlayerViewModel).stopCurrentRecording()
            }
            11 -> {
                (target as PlayerViewModel).toggleMute()
            }
            12 -> {
                (target as PlayerViewModel).stopCasting()
            }
            13 -> {
                val vm = target as PlayerViewModel
                // Records the interaction first, then jumps to the live edge through the
                // repository cast to PlaybackEngine.
                vm.noteUserInteraction()
                (vm.channelRepository() as PlaybackEngine).jumpToLiveEdge()
            }
            14 -> {
                (target as PlayerViewModel).retryPlayback()
            }
            15 -> {
                (target as PlayerViewModel).disableStopPlaybackTimer()
            }
            16 -> {
                (target as PlayerViewModel).disableIdleStandbyTimer()
            }
            17 -> {
                val viewModel = target as PlayerViewModel
                // 0.coerceIn(-2000, 2000) is always 0, so this sets the preview offset to zero.
                viewModel.audioVideoOffsetPreview.value = 0.coerceIn(-2000, 2000)
            }
            18 -> {
                val vm = target as PlayerViewModel
                val channel = vm.currentChannel.value ?: return
                // Only positive channel ids get a per-channel offset; a missing channel or an id
                // of 0 or less ends the action.
                val channelId = channel.id.takeIf { it > 0L } ?: return
                val offsetMs = vm.audioVideoOffsetState.value.offsetMs
                vm.viewModelScope.launch { vm.saveChannelOffset(offsetMs, channelId) }
            }
            19 -> {
                val vm = target as PlayerViewModel
                val offsetMs = vm.audioVideoOffsetState.value.offsetMs
                // Unlike id 18, a missing or non-positive channel id does not stop the save; null
                // is passed as the channel id instead.
                val channelId = vm.currentChannel.value?.id?.takeIf { it > 0L }
                vm.viewModelScope.launch { vm.saveGlobalOffset(offsetMs, channelId) }
            }
            20 -> {
                val vm = target as PlayerViewModel
                // Clearing needs a positive channel id, as in id 18.
                val channelId = vm.currentChannel.value?.id?.takeIf { it > 0L } ?: return
                vm.viewModelScope.launch { vm.clearChannelOffset(channelId) }
            }
            21 -> {
                (target as PlayerViewModel).closeFullGuideOverlay()
            }
            22 -> {
                (target as LiveTvViewModel).setBrowseTime(System.currentTimeMillis())
            }
            23 -> {
                (target as PlayerViewModel).seekBackward()
            }
            24 -> {
                (target as LiveTvViewModel).clearProgramSearch()
            }
            25 -> {
                (target as LiveTvViewModel).requestMoreChannels()
            }
            26 -> {
                (target as PlayerViewModel).openFullGuideOverlay()
            }
            27 -> {
                (target as PlayerViewModel).seekForward()
            }
            28 -> {
                (target as PlayerViewModel).openFullGuideOverlay()
            }
            else -> {
                (target as PlayerViewModel).openFullGuideOverlay()
            }
        }
    }
}
