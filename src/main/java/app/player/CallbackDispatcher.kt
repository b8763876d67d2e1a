/*
 * Routes a one-argument callback to one of many receivers, chosen by an integer case id. Each
 * instance holds a receiver and the metadata of a Kotlin function reference. `invoke` casts both
 * the receiver and the argument to the types its case expects, then acts. The cases cover
 * text-field key handling, table-invalidation broadcasts, repository and view-model updates,
 * download jobs, guide changes and movie-catalog changes. Many cases launch a coroutine in the
 * receiver's scope rather than working inline. Several update a state flow with a compare-and-set
 * retry loop. The case id must match the receiver's type, or the casts throw `ClassCastException`.
 */
package app.player

import android.os.RemoteException
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.actions.CommandAction
import app.browse.LoadMovieContinuation
import app.browse.MoviesViewModel
import app.channels.KeyEventHandler
import app.download.ui.CancelDownloadJob
import app.download.ui.DownloadResultJob
import app.download.ui.DownloadsViewModel
import app.download.ui.RemoveDownloadJob
import app.editing.TransactionBuilder
import app.geometry.PathPoint
import app.input.KeyEventUtils
import app.input.KeyEventWrapper
import app.livetv.ActiveSourceRefresher
import app.livetv.LiveTvViewModel
import app.nodes.NodeLocals
import app.observing.ObserverRegistry
import repository.ChannelRepository
import app.repository.ChannelRepositoryCoroutine
import app.repository.ChannelRepositoryLambda
import app.room.support.InvalidationClient
import app.room.support.InvalidationTracker
import app.search.SearchQueryHandler
import app.snapshot.ChannelSnapshot
import app.snapshot.ChannelSnapshotKey
import app.sync2.CatalogSource
import app.textinput.TextCommit
import app.util.IdCollector
import app.guide.ChannelSelectCoroutine
import app.guide.EpgOverrideSaver
import app.guide.EpgOverrideUiState
import app.guide.EpgSearchUpdater
import com.evvonia.app.ui.screens.epg.GuideChannelMode
import com.evvonia.app.ui.screens.epg.GuideDensity
import com.evvonia.app.ui.screens.epg.GuideViewModel
import app.guide.SubmitNameCoroutine
import com.evvonia.data.remote.stalker.StalkerApiClient
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import java.time.Instant
import java.time.ZoneId
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Acts as a function value of one argument whose behaviour is fixed by `caseId`, so one class
 * serves every bound callback listed in `invoke`.
 */
class CallbackDispatcher : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Fixed at construction and never changed; any id without its own branch in `invoke` falls
     * through to the category-selection branch at the end.
     */
    val caseId: Int

    /**
     * Passes all reference metadata straight to `FunctionReferenceImpl`; only `caseId` is stored
     * here.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        caseId: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.caseId = caseId
    }

    /**
     * Builds a reference bound to a `GuideViewModel` with arity 1 and flags 0, taking the name and
     * signature from the companion helpers. Ids 21 to 24 get their own names, and every other id
     * gets the `jumpToDay` pair.
     */
    constructor(receiver: GuideViewModel, caseId: Int) : super(
        1,
        receiver,
        GuideViewModel::class.java,
        guideMethodName(caseId),
        guideMethodSignature(caseId),
        0,
    ) {
        this.caseId = caseId
    }

    /**
     * Most cases do their work as a side effect and return `Unit`. Cases 0, 5 to 9, 13 and 14
     * return whatever the receiver call yields, and case 1 returns a Boolean telling whether the
     * key event was consumed.
     */
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // The argument is treated as a `Continuation` and handed to `start`; its result is
        // returned unchanged.
        0 -> (this.receiver as RecurrenceSetter).start(p1 as Continuation<Any?>)
        1 -> {
            val event = (p1 as KeyEventWrapper).nativeEvent
            val receiver = this.receiver as KeyEventHandler

            // 1. Turn a printable key press into a text commit, honouring dead keys.
            val charTextCommit: TextCommit? = if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                val deadKeys = receiver.deadKeys
                val unicodeChar = event.unicodeChar

                // Check if this is a dead key press. If not, get the combined character.
                val resultChar: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    // It's a dead key. Store the accent mark and wait for the next key press.
                    deadKeys.pendingAccent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    // A dead key yields no commit, so it falls through to the key-binding lookup
                    // in Case B.
                    null // Return null, meaning no character can be generated yet.
                } else {
                    // It's a normal key press. Check if we have a pending accent mark.
                    val pendingAccent = deadKeys.pendingAccent
                    // Example: a pending accent followed by a base letter asks `getDeadChar` for
                    // the accented form. If that returns 0, the plain letter is committed and the
                    // accent is discarded, because it was already cleared.
                    if (pendingAccent != null) {
                        // We have a pending accent! Combine it with the current key.
                        deadKeys.pendingAccent = null // Use it up

                        // Combine the base character with the accent mark.
                        val combinedChar = KeyCharacterMap.getDeadChar(pendingAccent, unicodeChar)

                        // If the system knows the combination, use it. Otherwise, it's a fallback.
                        val finalCharCode = if (combinedChar != 0) combinedChar else null
                        finalCharCode ?: unicodeChar // Fall back to the base key if combination fails
                    } else {
                        // No pending accent, so use the key's regular character.
                        unicodeChar
                    }
                }.let { if (it != null) StringBuilder().appendCodePoint(it).toString() else null }
                    ?.let { TextCommit(it, 1) }
            } else {
                null
            }

            // 2. Read the selection state and whether the field accepts edits.
            val f = receiver.selectionState
            val isComposing = receiver.editable

            // 3. Decide whether to process the key as a character or a command.
            val handled = if (charTextCommit != null) {
                // Case A: The key press generates a printable character.
                if (isComposing) {
                    // A character is applied as a single-item command list and counts as consumed
                    // only when the field is editable.
                    receiver.applyCommands(listOf(charTextCommit))
                    // Drop the cached selection offset.
                    f.cachedOffset = null
                    true
                } else {
                    // The field does not accept edits, so the event is not consumed.
                    false
                }
            } else {
                // Case B: The key press does not generate a character.
                // 2 is the key-down event type.
                if (KeyEventUtils.typeOf(event) == 2) {
                    // Find a binding for the key.
                    val keyBinding = receiver.keyMapping.map(event)
                    // Bindings that edit text run only when the field is editable. Bindings that
                    // don't edit text run either way.
                    if (keyBinding != null && (!keyBinding.editsText || isComposing)) {
                        // We found a relevant binding, so execute the action.
                        val consumed = Ref.BooleanRef()
                        // Starts as consumed; the action holds the same `Ref` and may set it false
                        // to let the event pass on.
                        consumed.element = true
                        val action = CommandAction(keyBinding, receiver, consumed, 6)
                        val a0 = receiver.inputState.layoutProxy()
                        val oldC = receiver.value
                        val oldG = receiver.offsetMapping
                        // The builder starts from the current value, offset mapping, layout proxy
                        // and selection state, so the action edits a working copy rather than the
                        // live value.
                        val builder: TransactionBuilder = TransactionBuilder(oldC, oldG, a0, f)
                        action.invoke(builder)
                        // `onValueChange` fires only when text or selection actually differ, so
                        // bindings that change nothing cause no update.
                        if (builder.selection != oldC.selection || builder.text != oldC.text) {
                            val newValue = oldC.copy(builder.text, builder.selection)
                            receiver.onValueChange(newValue)
                        }
                        // The next history snapshot is forced after every executed binding, even
                        // one that left the value unchanged.
                        receiver.editHistory?.forceNextSnapshot = true
                        // The action decides whether the event is consumed.
                        consumed.element
                    } else {
                        // No applicable binding, so the event is not consumed.
                        false
                    }
                } else {
                    // Not a key-down event.
                    false
                }
            }
            handled
        }
        2 -> {
            // The argument is the set of numeric table ids that changed.
            val tables = p1 as Set<Int>
            val receiver = this.receiver as InvalidationTracker
            val lock = receiver.lock
            // The observer list is copied under the lock and walked after unlocking, so the remote
            // broadcast calls below run without holding it.
            lock.lock()
            val iter = try {
                receiver.observers.values.toList()
            } finally {
                lock.unlock()
            }
            for (observer in iter) {
                val _tables: Set<String>
                val versions = observer.tableIds
                val size = versions.size
                // Maps changed ids to table names for each observer. Example: `tableIds` [3, 7],
                // `tableNames` ["a", "b"] and changed {7} give {"b"}. A single-table observer
                // reuses its prebuilt `singleTableSet` instead of building a new set.
                _tables = if (size == 0) {
                    emptySet()
                } else if (size != 1) {
                    buildSet {
                        for ((tableId, version) in versions.withIndex()) {
                            if (tables.contains(version)) {
                                add(observer.tableNames[tableId])
                            }
                        }
                    }
                } else {
                    if (tables.contains(versions[0])) {
                        observer.singleTableSet
                    } else {
                        emptySet()
                    }
                }
                // Observers watching none of the changed tables are skipped, so no empty broadcast
                // is sent.
                if (_tables.isEmpty()) {
                    continue
                }
                val client = observer.callback.owner as InvalidationClient
                // Clients already stopped are skipped.
                if (client.stopped.get()) {
                    continue
                }
                try {
                    val invalidationService = client.service
                    // With no bound service, nothing is sent and no error is raised.
                    if (invalidationService != null) {
                        invalidationService.broadcastInvalidation(
                            client.clientId,
                            _tables.toTypedArray(),
                        )
                    }
                } catch (e: RemoteException) {
                    // A failed remote call is only logged; the loop goes on to the next observer.
                    Log.w(
                        "ROOM",
                        "Cannot broadcast invalidation",
                        e,
                    )
                }
            }
            Unit
        }
        3 -> {
            val offset = (p1 as PathPoint).packedValue
            val receiver = this.receiver as ChannelRepository
            // Reads the snapshot from node locals. Without one, nothing is launched and the offset
            // is dropped.
            val snapshot = NodeLocals.currentValueOf(
                receiver, ChannelSnapshotKey
            ) as ChannelSnapshot?

            if (snapshot != null) {
                // The lambda and the coroutine both receive the same packed offset and receiver,
                // and the lambda is passed into the coroutine.
                val computation = ChannelRepositoryLambda(receiver, offset)

                receiver.coroutineScope().launch(
                    block = ChannelRepositoryCoroutine(
                        receiver,
                        offset,
                        snapshot,
                        computation,
                        null,
                    ),
                )
            }
            Unit
        }
        4 -> {
            (this.receiver as ObserverRegistry).observers.add(p1 as (Any?) -> Any?)
            Unit
        }
        // Cases 5 and 8 report to the source itself, and 6, 7 and 9 report to its handler; each
        // returns what `onError` returns.
        5 -> (this.receiver as CatalogSource).onError(p1 as Throwable)
        6 -> (this.receiver as CatalogSource).handler.onError(p1 as Throwable)
        7 -> (this.receiver as CatalogSource).handler.onError(p1 as Throwable)
        8 -> (this.receiver as CatalogSource).onError(p1 as Throwable)
        9 -> (this.receiver as CatalogSource).handler.onError(p1 as Throwable)
        10 -> {
            (this.receiver as SearchQueryHandler).applyQuery(p1 as String)
            Unit
        }
        11 -> {
            (this.receiver as SearchQueryHandler).applyQuery(p1 as String)
            Unit
        }
        12 -> {
            (this.receiver as SearchQueryHandler).applyQuery(p1 as String)
            Unit
        }
        13 -> {
            val entry = p1 as PlaybackHistory
            // Builds an id with a prefix per content type and returns whatever
            // `IdCollector.withId` returns.
            when (entry.contentType) {
                ContentType.MOVIE -> IdCollector.withId(
                    "movie:",
                    entry.contentId,
                )
                ContentType.SERIES, ContentType.SERIES_EPISODE -> {
                    IdCollector.withId(
                        "series:",
                        entry.seriesId?.takeIf { it > 0 } ?: entry.contentId,
                    )
                }
                ContentType.LIVE -> IdCollector.withId(
                    "live:",
                    entry.contentId,
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Returns the client's parse result for the raw string.
        14 -> (this.receiver as StalkerApiClient).parse(p1 as String)
        15 -> {
            val item = p1 as DownloadItem
            val receiver = this.receiver as DownloadsViewModel
            // Cases 15 to 17 each start a job for the item and return at once, without waiting for
            // it to finish.
            receiver.viewModelScope.launch(
                block = CancelDownloadJob(receiver, item, null),
            )
            Unit
        }
        16 -> {
            val item = p1 as DownloadItem
            val receiver = this.receiver as DownloadsViewModel
            receiver.viewModelScope.launch(
                block = DownloadResultJob(receiver, item, null),
            )
            Unit
        }
        17 -> {
            val item = p1 as DownloadItem
            val receiver = this.receiver as DownloadsViewModel
            receiver.viewModelScope.launch(
                block = RemoveDownloadJob(receiver, item, null),
            )
            Unit
        }
        18 -> {
            val item = p1 as DownloadItem
            val receiver = this.receiver as DownloadsViewModel
            val _uiStateInternal = receiver.uiState
            // Compare-and-set loop: if another writer changed the state between the read and the
            // set, it retries on the fresh value, so other fields are never lost. Only
            // `deleteConfirmItem` changes.
            while (true) {
                val oldState = _uiStateInternal.value
                if (_uiStateInternal.compareAndSet(
                        oldState,
                        oldState.copy(
                            deleteConfirmItem = item,
                        ),
                    )
                ) {
                    break
                }
            }
            Unit
        }
        19 -> {
            val query = p1 as String
            val receiver = this.receiver as GuideViewModel
            // Only the query flow is written; nothing else is done here.
            receiver.searchQuery.value = query
            Unit
        }
        20 -> {
            // Keeps the current time of day and replaces only the date. Example: browsing at 21:30
            // and picking a date whose millis fall at local midnight gives that date at 21:30.
            // Both conversions use the system zone.
            val dateMillis = (p1 as Number).toLong()
            val receiver = this.receiver as GuideViewModel
            val browseMillis = receiver.browseTimeFlow.value
            val zone = ZoneId.systemDefault()
            val time = Instant.ofEpochMilli(browseMillis)
                .atZone(zone).toLocalTime()
            val selectedDate = Instant.ofEpochMilli(dateMillis)
                .atZone(zone).toLocalDate()
            val newDateTime = selectedDate.atTime(time)
                .atZone(zone).toInstant()
            receiver.setBrowseTime(newDateTime.toEpochMilli())
            Unit
        }
        21 -> {
            val mode = p1 as GuideChannelMode
            val receiver = this.receiver as GuideViewModel
            // The mode flow is updated before the coroutine starts, so the launched work sees the
            // new value.
            receiver.channelMode.value = mode
            receiver.viewModelScope.launch(block = ChannelSelectCoroutine(receiver, mode, null))
            Unit
        }
        22 -> {
            val density = p1 as GuideDensity
            val receiver = this.receiver as GuideViewModel
            // Same order as the mode case: the state is set first, then the follow-up coroutine is
            // launched.
            receiver.density.value = density
            receiver.viewModelScope.launch(block = SubmitNameCoroutine(receiver, density, null))
            Unit
        }
        23 -> {
            val query = p1 as String
            val receiver = this.receiver as GuideViewModel
            val flow = receiver.overlayState
            val ch = (flow.value as EpgOverrideUiState).channel
            // With no channel open in the overlay, the query is ignored and the state is not
            // touched.
            if (ch != null) {
                // Stores the query and clears loading and error in one atomic swap, retrying on
                // contention.
                while (true) {
                    val oldState = flow.value
                    if (flow.compareAndSet(
                            oldState,
                            oldState.copy(
                                searchQuery = query,
                                isLoading = false,
                                error = null,
                            ),
                        )
                    ) {
                        break
                    }
                }
                val searchJob = receiver.searchJob
                // The previous search is cancelled before a new one starts, so `searchJob` only
                // ever tracks the latest query.
                searchJob?.cancel(null)
                receiver.searchJob = receiver.viewModelScope.launch(
                    block = EpgSearchUpdater(
                        false,
                        receiver,
                        ch,
                        query,
                        null,
                    ),
                )
            }
            Unit
        }
        24 -> {
            val candidate = p1 as EpgOverrideCandidate
            val receiver = this.receiver as GuideViewModel
            val ch = (receiver.overlayState.value as EpgOverrideUiState).channel
            // Saving happens only while a channel is open in the overlay; otherwise the candidate
            // is ignored.
            if (ch != null) {
                receiver.viewModelScope.launch(block = EpgOverrideSaver(receiver, ch, candidate, null))
            }
            Unit
        }
        25 -> {
            (this.receiver as l8.i0_2).l(p1 as Throwable)
            Unit
        }
        26 -> {
            val activeSource = p1 as ActiveLiveSource
            val receiver = this.receiver as LiveTvViewModel
            // Starts the refresh for the given source and returns immediately.
            receiver.viewModelScope.launch(
                block = ActiveSourceRefresher(receiver, activeSource, null),
            )
            Unit
        }
        27 -> {
            val query = p1 as String
            val receiver = this.receiver as MoviesViewModel
            // Every new query resets `pageSize` and writes the query both to its own flow and into
            // `catalogState`.
            receiver.pageSize.value = 6
            receiver.searchQuery.value = query
            val _catalogState = receiver.catalogState
            while (true) {
                val oldState = _catalogState.value
                // Same retry loop as the other state updates; only `searchQuery` changes in the
                // catalog state.
                if (_catalogState.compareAndSet(oldState, oldState.copy(searchQuery = query))) {
                    break
                }
            }
            Unit
        }
        28 -> {
            val movie = p1 as Movie
            val receiver = this.receiver as MoviesViewModel
            // The movie load runs as a coroutine in the view model's scope; nothing is returned to
            // the caller.
            receiver.viewModelScope.launch(block = LoadMovieContinuation(movie, receiver, null))
            Unit
        }
        else -> {
            // The argument is a category name. This branch also runs for any case id not matched
            // above.
            val id = p1 as String
            val receiver = this.receiver as MoviesViewModel
            val _catalogState = receiver.catalogState

            // Search for the category by its name in the lists provided by the CatalogState
            val selected = _catalogState.value.categories.find { it.name == id }
                ?: _catalogState.value.favoriteCategories.find { it.name == id }
                ?: if (id == "\u2605 Favorites") {
                    Category(
                        id = -999,
                        name = "\u2605 Favorites",
                        type = ContentType.MOVIE,
                        isSpecial = true
                    )
                } else null

            // An unknown name leaves the selected category unchanged.
            if (selected != null) {
                while (true) {
                    val oldState = _catalogState.value
                    if (_catalogState.compareAndSet(oldState, oldState.copy(selectedCategory = selected))) {
                        break
                    }
                }
            }
            Unit
        }
    }

    private companion object {
        // Name of the GuideViewModel method this reference points to.
        fun guideMethodName(caseId: Int): String = when (caseId) {
            21 -> "selectChannelMode"
            22 -> "selectDensity"
            23 -> "updateEpgOverrideSearch"
            24 -> "applyEpgOverride"
            else -> "jumpToDay"
        }

        // JVM signature of the GuideViewModel method this reference points to.
        fun guideMethodSignature(caseId: Int): String = when (caseId) {
            // Standard JVM descriptors: the `L...;` part names the parameter class, `J` is a long
            // and `V` is a void return.
            21 -> "selectChannelMode(Lcom/evvonia/app/ui/screens/epg/GuideChannelMode;)V"
            22 -> "selectDensity(Lcom/evvonia/app/ui/screens/epg/GuideDensity;)V"
            23 -> "updateEpgOverrideSearch(Ljava/lang/String;)V"
            24 -> "applyEpgOverride(Lcom/evvonia/domain/model/EpgOverrideCandidate;)V"
            else -> "jumpToDay(J)V"
        }
    }
}
