/*
 * Bundles five unrelated UI actions into one no-argument callable. One of three constructors
 * stores up to five untyped references, and invoke casts them according to caseIndex, so what each
 * field holds depends on the case. Case 0 picks a storage folder, case 1 focuses or loads the
 * selected rail category, case 2 switches live playback to a channel, and case 3 confirms a
 * channel program. Any other index closes a PIN dialog. A caller must pair each index with values
 * of the types that case casts to, or invoke throws ClassCastException.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.livetv.LiveTvUiState
import app.livetv.LiveTvViewModel
import app.storage.StorageVolume
import app.download.StorageVolumes
import app.sync5.PinDialogMode
import app.ui.RequestHelper
import app.vod.ChannelEntry
import app.vod.ChannelRailTask
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class ChannelActionTask : Function0<Any?> {
    /**
     * Selects the branch in invoke: 0 to 3 have their own branches, and every other value falls
     * into the PIN-dialog branch.
     */
    val caseIndex: Int
    val holder: Any?
    val channel: Any?
    val source: Any?
    val target: Any?
    val onDone: Any?

    constructor(source: Any?, channel: Channel, target: Any?, onDone: Function<*>, holder: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.source = source
        this.channel = channel
        this.target = target
        this.onDone = onDone
        this.holder = holder
    }

    /**
     * Stores every slot untyped, so unlike the first constructor it can build any case.
     */
    constructor(source: Any?, holder: Any?, channel: Any?, target: Any?, onDone: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.source = source
        this.holder = holder
        this.channel = channel
        this.target = target
        this.onDone = onDone
    }

    /**
     * Always builds case 1. Here source is the map of requesters keyed by entry id, target is the
     * scope that launches the rail load, holder is the entry list and channel is the enabled flag.
     */
    constructor(source: Map<*, *>, target: CoroutineScope, holder: MutableState<*>, channel: MutableState<*>, onDone: E.E_2) {
        this.caseIndex = 1
        this.source = source
        this.target = target
        this.holder = holder
        this.channel = channel
        this.onDone = onDone
    }

    override fun invoke(): Any? {
        val unit = Unit
        var selected: File? = null
        when (caseIndex) {
            0 -> {
                (holder as MutableState<Any?>).value = null
                (channel as MutableState<Any?>).value = false
                // The parent of source is kept only when StorageVolumes.isUnderRoot accepts it
                // against the current roots. Otherwise onDone is set to null, as it is for a file
                // with no parent.
                val parentFile = (source as File).parentFile
                if (parentFile != null) {
                    if (StorageVolumes.isUnderRoot(parentFile, (target as MutableState<List<StorageVolume>>).value)) {
                        selected = parentFile
                    }
                }
                (onDone as MutableState<Any?>).value = selected
                return unit
            }
            1 -> {
                // The entry to act on is the first one marked selected, or the first entry if none
                // is. With an empty list or a false enabled flag, the case returns false and does
                // nothing else.
                val value = (holder as MutableState<List<ChannelEntry>>).value
                var found: ChannelEntry? = null
                for (item in value) {
                    if (item.isSelected) {
                        found = item
                        break
                    }
                }
                var entry: ChannelEntry? = found
                if (entry == null) {
                    entry = value.firstOrNull()
                }
                if (entry == null || !((channel as MutableState<Boolean>).value)) { entry = null }
                var i = 0
                if (entry == null) return false
                val map = source as Map<String, w0.y_2>
                val id = entry.id
                val requester = map[id]
                // When a requester exists for the entry id and RequestHelper.tryRequest accepts
                // it, nothing is launched; otherwise the rail is loaded through ChannelRailTask.
                if (requester == null || !RequestHelper.tryRequest(requester, "VodClassicRail", "Category $id")) {
                    val iterator = value.iterator()
                    var index = 0
                    // Finds the position of the first entry with the same id, or -1 if none. For
                    // example, ids a, b, c with b selected give index 1.
                    while (true) {
                        if (!iterator.hasNext()) { i = -1; break }
                        if (iterator.next().id == id) { i = index; break }
                        index++
                    }
                    val railTask = ChannelRailTask(i, map, entry, onDone as E.E_2, null)
                    (target as CoroutineScope).launch(block = railTask)
                }
                // True once an entry was handled, whether by a request or by a launched load.
                return true
            }
            2 -> {
                val viewModel = source as LiveTvViewModel
                val ch = channel as Channel
                val session = viewModel.playerSession
                // With no player session there is nothing to hand off, so releaseSession is still
                // called.
                if (session == null) {
                    viewModel.releaseSession()
                } else {
                    val stateFlow = viewModel.state
                    val previewId = stateFlow.value.previewChannelId
                    val id = ch.id
                    // Hand-off is attempted only when this channel is the one being previewed and
                    // the hand-off manager accepts the current session; every other case releases
                    // the session.
                    if (previewId != null && previewId == id && viewModel.livePreviewHandoffManager.canHandOff(ch.id, session)) {
                        // The generation is bumped, both jobs are cancelled and cleared, and
                        // playerSession is dropped without calling releaseSession on it.
                        viewModel.sessionGeneration += 1
                        viewModel.retryJob?.cancel(null)
                        viewModel.syncJob?.cancel(null)
                        viewModel.retryJob = null
                        viewModel.syncJob = null
                        viewModel.playerSession = null
                        var value: LiveTvUiState
                        // Retries compareAndSet until the copy is written over an unchanged state,
                        // so a concurrent update is not overwritten by a stale copy.
                        do {
                            value = stateFlow.value
                        } while (!stateFlow.compareAndSet(value, LiveTvUiState.copyWith(value, null, null, null, false, null, null, false, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -1, 115711)))
                    } else {
                        viewModel.releaseSession()
                    }
                }
                val uiState = holder as MutableState<LiveTvUiState>
                val category: Category? = uiState.value.selectedCategory
                // onDone maps the channel to the value that target receives as its third argument.
                val mapped = (onDone as (Channel) -> Any?).invoke(ch)
                val active: ActiveLiveSource? = uiState.value.activeSource
                // profileId is taken only from a CombinedM3uSource; any other active source, or
                // none, passes null.
                val combined: ActiveLiveSource.CombinedM3uSource? = if (active is ActiveLiveSource.CombinedM3uSource) active else null
                val profileId: Long? = if (combined != null) combined.profileId else null
                val sourceId = uiState.value.selectedSourceId
                (target as (Channel, Category?, Any?, Long?, Long?) -> Any?).invoke(ch, category, mapped, profileId, sourceId)
                return unit
            }
            // Clears holder before calling source with the channel and program, then calls onDone
            // with no arguments.
            3 -> {
                (holder as MutableState<Any?>).value = null
                (source as (Channel, Program) -> Any?).invoke(channel as Channel, target as Program)
                (onDone as () -> Any?).invoke()
                return unit
            }
            else -> {
                (source as (Boolean) -> Any?).invoke(false)
                (holder as (Any?) -> Any?).invoke(null)
                // For SetNewPin, target and onDone are also reset with null after source gets
                // false and holder gets null.
                if (channel == PinDialogMode.SetNewPin) {
                    (target as (Any?) -> Any?).invoke(null)
                    (onDone as (Any?) -> Any?).invoke(null)
                }
                return unit
            }
        }
    }
}
