/*
 * Routes one UI callback's argument to one of several view-model actions, picked by an integer
 * opcode fixed at construction. The receiver is held as Any and cast inside each branch, so an
 * opcode paired with the wrong view model, or an argument of the wrong type, throws when invoked
 * rather than when built. Many branches first update state synchronously and only then launch a
 * job in the view model's scope, so the job starts after those writes. Opcodes 0 to 28 have their
 * own branches, and every other value falls through to the episode-detail season branch.
 */
package app.browse

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.Season
import app.guide.LiveTvViewModel
import app.playback2.AspectRatio
import app.playback2.PlayerViewModel
import app.playback2.PlayerGuard
import app.playback2.PlaybackUtils
import app.playback2.PlayerSeekPreviewJob
import app.playback2.ChannelReloadJob
import app.playback2.StreamFormatSwitchJob
import app.playback2.PlayerSpeedJob
import app.playback2.PlayerAspectRatioJob
import app.channel.ChannelCallbacks
import app.channel.CategoryChannelsLoader
import app.channel.LiveCategoryJob
import app.channel.LiveChannelJob
import app.channel.ChannelSelection
import app.common.ChannelVariantUtils
import app.detail.DetailViewModel
import app.detail.DetailLoadJob
import app.detail.DetailUriJob
import app.sync4.PlaylistViewModel
import app.series.EpisodeDetailViewModel
import app.playback.PlaybackEngine
import app.plugin.SeasonEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Function object that forwards its single argument to the view-model action selected by [opcode].
 */
class ViewModelActionAdapter(
    private val opcode: Int,
    private val receiver: Any,
) : (Any?) -> Any? {

    /**
     * Fixes opcode 21, the only branch that casts the receiver to LiveTvViewModel, which stores
     * the argument as its search query.
     */
    constructor(viewModel: LiveTvViewModel) : this(21, viewModel)

    /**
     * Only opcodes 10 to 20 cast the receiver to PlayerViewModel, so any other opcode given here
     * fails its cast when invoked.
     */
    constructor(viewModel: PlayerViewModel, opcode: Int) : this(opcode, viewModel)

    /**
     * Each branch casts p1 to the type it expects, and a null passed to a non-null cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> { (receiver as LibraryViewModel).setSearchQuery(p1 as String) }
            1 -> {
                val t = p1 as LibraryFilterType; val vm = receiver as LibraryViewModel
                vm.filterType = t
                vm.uiState.update { s -> s.copy(showOptionsMenu = false) }
                vm.applyFilterType(t)
                // The filter type is stored, the options menu is closed and the filter applied
                // before the job is launched.
                vm.viewModelScope.launch(block = FilterTypeChangeJob(vm, t, null))
            }
            2 -> {
                // Follows the same order as the filter branch, with a sort order in place of a
                // filter type.
                val s = p1 as LibrarySortBy; val vm = receiver as LibraryViewModel
                vm.sortBy = s
                vm.uiState.update { state -> state.copy(showOptionsMenu = false) }
                vm.applySortBy(s)
                vm.viewModelScope.launch(block = SortByChangeJob(vm, s, null))
            }
            3 -> {
                val c = p1 as Category; val vm = receiver as ChannelCallbacks
                // Nothing happens when no channel id is set.
                vm.channelId?.let { ch ->
                    val id = c.id
                    // Virtual or non-positive categories are stored without an id.
                    val categoryId = if (c.isVirtual || id <= 0L) null else id
                    // The session selection is recorded before the channel loader is launched for
                    // the same channel and category.
                    vm.session.select(ch, categoryId)
                    vm.viewModelScope.launch(block = CategoryChannelsLoader(vm, c, ch, null))
                }
            }
            4 -> {
                val q = p1 as String; val vm = receiver as ChannelCallbacks
                val st = vm.state; val ml = st.value.channelList
                var channels = ml.channels
                // Matches by name prefix, ignoring case: "bb" keeps "BBC One" but drops "The BBC".
                // A blank query keeps the whole list, and the query is stored either way.
                if (q.isNotBlank()) channels = channels.filter { it.name.startsWith(q, ignoreCase = true) }
                st.value = st.value.copy(channelList = ml.copy(channels = channels, searchQuery = q))
            }
            5 -> {
                // Any Number is accepted and converted to Long, and the selection is skipped when
                // no channel id is set.
                val selectedId = (p1 as Number).toLong(); val vm = receiver as ChannelCallbacks
                vm.channelId?.let { ch -> vm.session.selectChannel(ch, selectedId) }
            }
            6 -> { (receiver as ChannelCallbacks).selectPosition((p1 as Number).toInt()) }
            // Behaves the same as opcode 6.
            7 -> { (receiver as ChannelCallbacks).selectPosition((p1 as Number).toInt()) }
            8 -> {
                val position = (p1 as Number).toInt(); val vm = receiver as ChannelCallbacks
                vm.viewModelScope.launch(block = LiveCategoryJob(vm, position, null))
            }
            9 -> {
                val position = (p1 as Number).toInt(); val vm = receiver as ChannelCallbacks
                vm.viewModelScope.launch(block = LiveChannelJob(vm, position, null))
            }
            10 -> {
                val l = (p1 as Number).toLong(); val vm = receiver as PlayerViewModel
                // The guard runs before the engine is touched, and the UI is refreshed after the
                // seek.
                PlayerGuard.requireNotDestroyed(vm)
                val eng = vm.engine as PlaybackEngine; eng.seekTo(l)
                PlaybackUtils.refreshUi(vm)
            }
            11 -> {
                val b = p1 as Boolean; val vm = receiver as PlayerViewModel
                val eng = vm.engine as PlaybackEngine
                eng.isScrubbing = b
                // The UI is refreshed only when scrubbing ends, not while it continues.
                if (!b) PlaybackUtils.refreshUi(vm)
            }
            12 -> {
                val l = p1 as Long?; val vm = receiver as PlayerViewModel
                // A null position or live content skips the preview and only refreshes the UI.
                if (l != null && vm.contentType != ContentType.LIVE) {
                    // Negative positions are clamped, so -500 ms previews at 0.
                    val target = l.coerceAtLeast(0L)
                    // A blank stream URL falls back to the fallback URL, and if both are blank the
                    // preview counts as not direct.
                    val streamUrl = vm.streamUrl.ifBlank { vm.fallbackUrl }
                    val direct = streamUrl.isNotBlank() && vm.artwork.isDirectPlayable(streamUrl)
                    vm.previewState.update { current ->
                        current.copy(
                            visible = true, timeMs = target,
                            bitmap = if (direct) current.bitmap else null,
                            title2 = vm.title2, title = vm.title, loading = direct,
                        )
                    }
                    // Any earlier preview job is cancelled whether or not a new one starts.
                    vm.seekPreviewJob?.cancel()
                    if (direct) {
                        // Incremented before launch, so each new job receives a number that
                        // differs from the one before it.
                        vm.seekPreviewCounter++
                        vm.seekPreviewJob = vm.viewModelScope.launch(block = PlayerSeekPreviewJob(target, vm.seekPreviewCounter, null, streamUrl, vm))
                    }
                } else {
                    PlaybackUtils.refreshUi(vm)
                }
            }
            13 -> {
                val s = p1 as String; val vm = receiver as PlayerViewModel
                val eng = vm.engine as PlaybackEngine
                // Without a player the call returns at once.
                val player = eng.player ?: return Unit
                val index = eng.trackHelper.findTrackIndex(player.currentTracks, C.TRACK_TYPE_AUDIO, s)
                // An unknown track id leaves the parameters unchanged, and a match re-enables
                // audio and overrides the selection.
                if (index != null) { player.trackSelectionParameters = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false).setOverrideForType(index).build() }
            }
            14 -> {
                val s = p1 as String; val vm = receiver as PlayerViewModel
                val eng = vm.engine as PlaybackEngine
                val player = eng.player ?: return Unit
                val th = eng.trackHelper
                // The auto id clears every video override instead of choosing a track.
                if (s == "__auto__") {
                    player.trackSelectionParameters = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO).setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false).build()
                    th.selectedId = "__auto__"
                } else {
                    // An unknown id returns before selectedId or the options are touched.
                    val index = th.findTrackIndex(player.currentTracks, C.TRACK_TYPE_VIDEO, s) ?: return Unit
                    player.trackSelectionParameters = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, false).setOverrideForType(index).build()
                    th.selectedId = s
                }
                // Marks exactly those options whose id equals the stored selection.
                th.options.update { options -> options.map { it.copy(selected = it.id == th.selectedId) } }
            }
            15 -> {
                val sid = p1 as String?; val vm = receiver as PlayerViewModel
                val eng = vm.engine as PlaybackEngine
                val player = eng.player ?: return Unit
                val th = eng.trackHelper
                // A null id turns subtitles off and clears their overrides, while an unknown id
                // changes nothing.
                if (sid == null) { player.trackSelectionParameters = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).clearOverridesOfType(C.TRACK_TYPE_TEXT).build() }
                else { val index = th.findTrackIndex(player.currentTracks, C.TRACK_TYPE_TEXT, sid); if (index != null) player.trackSelectionParameters = (player.trackSelectionParameters as DefaultTrackSelector.Parameters).buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setOverrideForType(index).build() }
            }
            16 -> {
                val vid = (p1 as Number).toLong(); val vm = receiver as PlayerViewModel
                val ch = vm.channelFlow.value
                if (ch == null) return Unit
                // Returns early when there is no channel, it cannot be resolved, the variant id is
                // unknown, or the chosen variant is already selected.
                val orig = ChannelSelection.resolve(ch) ?: return Unit
                val selected = orig.withSelectedVariant(vid) ?: return Unit
                val resolved = ChannelSelection.resolve(selected) ?: return Unit
                if (resolved.selectedVariantId == orig.selectedVariantId) return Unit
                // The position is read before the stream is replaced, and it is passed to the
                // reload job.
                val pos = vm.currentPosition()
                // Pending formats are cleared because a new variant starts with a new stream.
                vm.pendingFormats.clear(); vm.channelId = resolved.id
                vm.setStreamUrl(resolved.streamUrl)
                val displayName = resolved.currentVariant?.originalName ?: resolved.name
                vm.title = displayName; vm.titleHolder.value = displayName
                vm.channelFlow.value = resolved
                if (vm.channelIndex in vm.channelList.indices) {
                    // Replaces the entry at channelIndex and every entry sharing the resolved
                    // channel's logical group id.
                    vm.channelList = vm.channelList.mapIndexed { idx, c -> if (idx == vm.channelIndex || c.logicalGroupId == resolved.logicalGroupId) resolved else c }
                    vm.refreshChannels()
                    vm.channelListState.value = vm.channelList
                }
                // The variant index is updated only when channelIndex is not negative.
                if (vm.channelIndex >= 0) vm.variantIndex.value = ChannelVariantUtils.indexOf(vm, resolved, vm.channelIndex)
                vm.clearTrackCache()
                vm.onChannelChanged(resolved); vm.recordEvent("Variant")
                vm.viewModelScope.launch(block = ChannelReloadJob(vm, resolved, vid, pos, null))
            }
            17 -> {
                val s = p1 as String; val vm = receiver as PlayerViewModel
                val ch = vm.channelFlow.value ?: return Unit
                val channel = ChannelSelection.resolve(ch)
                // The call is ignored when the channel cannot be resolved or the format already
                // matches the fallback URL.
                if (channel != null && s != vm.fallbackUrl) {
                    val pos = vm.currentPosition()
                    // The new format is queued and becomes the fallback before the switch job
                    // launches with the saved position.
                    vm.pendingFormats.add(s)
                    vm.fallbackUrl = s
                    vm.recordEvent("Format")
                    vm.viewModelScope.launch(block = StreamFormatSwitchJob(vm, s, channel, pos, null))
                }
            }
            18 -> {
                val v = (p1 as Number).toFloat(); val vm = receiver as PlayerViewModel
                // Values outside 0.5 to 2.0 are clamped, so 3 becomes 2.0. The engine gets the
                // speed at once, and the job receives the same clamped value.
                val speed = v.coerceIn(0.5f, 2.0f)
                (vm.engine as PlaybackEngine).setSpeed(speed); vm.viewModelScope.launch(block = PlayerSpeedJob(vm, speed, null))
            }
            19 -> {
                val audioOption = p1 as AspectRatio; val vm = receiver as PlayerViewModel
                // The guard runs first, and picking the value already set does nothing.
                PlayerGuard.requireNotDestroyed(vm)
                if (vm.audioOption.value != audioOption) {
                    vm.audioOption.value = audioOption
                    // The value is always stored, but the job launches only when the content type
                    // and channel id are supported.
                    if (ChannelSelection.isSupported(vm.contentType.name, vm.channelId)) vm.viewModelScope.launch(block = PlayerAspectRatioJob(vm, audioOption, null))
                }
            }
            20 -> {
                val deltaMs = (p1 as Number).toInt(); val vm = receiver as PlayerViewModel
                // Starts from the override when set, otherwise from the effective offset.
                val avOverride = vm.avOffsetOverride; val current = avOverride.value ?: vm.avOffsetState.value.effectiveOffsetMs
                // With no override, an effective offset of 1800 and a delta of +500 give 2300,
                // which is clamped to 2000.
                val clamped = (current + deltaMs).coerceIn(-2000, 2000)
                avOverride.value = clamped
            }
            21 -> { val q = p1 as String; val vm = receiver as LiveTvViewModel; vm.searchQuery.value = q }
            22 -> {
                val season = p1 as SeasonEvent; val vm = receiver as DetailViewModel
                val source = vm.state.value.source
                // Without a loaded source the season event is dropped.
                if (source != null) vm.viewModelScope.launch(block = DetailLoadJob(vm, source, season, null))
            }
            23 -> { val q = p1 as String; val vm = receiver as DetailViewModel; vm.state.update { it.copy(tmdbQuery = q) } }
            24 -> { val uri = p1 as Uri; val vm = receiver as DetailViewModel; vm.viewModelScope.launch(block = DetailUriJob(vm, uri, null)) }
            25 -> { val mode = p1 as ProviderEpgSyncMode; (receiver as PlaylistViewModel).setEpgSyncMode(mode) }
            26 -> { val mode = p1 as ProviderXtreamLiveSyncMode; (receiver as PlaylistViewModel).setXtreamLiveSyncMode(mode) }
            // Opcodes 27 and 28 repeat 25 and 26.
            27 -> { val mode = p1 as ProviderEpgSyncMode; (receiver as PlaylistViewModel).setEpgSyncMode(mode) }
            28 -> { val mode = p1 as ProviderXtreamLiveSyncMode; (receiver as PlaylistViewModel).setXtreamLiveSyncMode(mode) }
            else -> {
                // Catches every opcode not matched above, including negative ones.
                val season = p1 as Season; val vm = receiver as EpisodeDetailViewModel
                vm.state.update { it.copy(season = season) }
            }
        }
        // Every branch, including the early returns, yields Unit.
        return Unit
    }
}
