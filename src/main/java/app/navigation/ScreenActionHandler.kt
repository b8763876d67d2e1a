/*
 * Keeps the eight constructor values in untyped slots and casts them back in invoke according to
 * mode, so each secondary constructor fixes which slot holds which argument. The slot order
 * differs from the parameter order; for example, exitTransition lands in primary and overlayState
 * in tracked. A change to any constructor must therefore be matched by the casts in invoke. A
 * wrong slot type shows up only as a ClassCastException on the first invoke.
 */
package app.navigation

import androidx.lifecycle.W
import app.channels.ChannelCursor
import app.guide.ChannelProgramLoader
import app.guide.GuideState
import app.guide.LiveTvViewModel
import app.guide.NowPlayingLoader
import app.guide.PlayChannel
import app.guide.PlaybackStarter
import app.guide.isChannelRestricted
import app.guide.resetSelection
import app.playback.PendingTuneRequest
import app.playback.ui.LibraryViewModel
import app.playback.ui.ListItemCallback
import app.playback2.ProjectionFunction
import app.ui.media.ItemTypeLambda
import com.evvonia.domain.model.Channel
import d0.Y
import d0.d1_2
import t.P_2
import t.Q_2
import t.Z_2

/**
 * Shared implementation of three callbacks, selected by [mode]:
 * mode 0 builds the transform between two back stack entries and keeps a
 * per-entry z value in [source];
 * mode 1 handles a channel click: a restricted channel is handed to
 * resetSelection as a PlayChannel request, otherwise its preview is started;
 * mode 2 fills a lazy list with an optional header and one row per item.
 */
class ScreenActionHandler private constructor(
    val mode: Int,
    val source: Any?,
    val context: Any?,
    val target: Any?,
    val tracked: Any?,
    val state: Any?,
    val primary: Any?,
    val secondary: Any?,
) : (Any?) -> Any? {

    /** Mode 0: transition builder */
    constructor(
        zIndices: r.C_2<*>,
        navigator: E3.i,
        enterTransition: (Any?) -> Any?,
        exitTransition: (Any?) -> Any?,
        sizeTransform: (Any?) -> Any?,
        visibleEntries: d1_2<*>,
        suppressed: Y<*>,
    ) : this(0, zIndices, navigator, enterTransition, visibleEntries, suppressed, exitTransition, sizeTransform)

    /** Mode 1: channel click handler */
    constructor(
        restrictions: Map<*, *>,
        origin: String,
        viewModel: LiveTvViewModel,
        guideState: Y<*>,
        selectionState: Y<*>,
        promptState: Y<*>,
        overlayState: Y<*>,
    ) : this(1, restrictions, origin, viewModel, overlayState, guideState, selectionState, promptState)

    /** Mode 2: list content */
    constructor(
        displayMode: PendingTuneRequest,
        items: List<*>,
        onSelect: (Any?) -> Any?,
        onDismiss: () -> Any?,
        requester: w0.y_2,
        onPrimary: (Any?) -> Any?,
        onSecondary: (Any?) -> Any?,
    ) : this(2, displayMode, items, onSelect, onDismiss, requester, onPrimary, onSecondary)

    /**
     * In mode 0 the argument must be a t.q_2 and the result is a t.A_2. In modes 1 and 2 the
     * argument is a Channel or an E.j_2 and the result is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = arg as t.q_2<*>
                val transform: t.A_2
                // Only an entry found in the visible entries value (tracked) gets a computed
                // transform. Any other entry gets the fixed transform built from P_2.b and Q_2.b.
                if (((tracked as d1_2<*>).value as List<*>).contains(scope.b())) {
                    val routeKey = (scope.b() as D3.k_2).r
                    val zIndices = source as r.C_2<String>
                    val currentIdx = zIndices.b(routeKey)
                    var totalComposition: Float
                    // A non-negative b result is used as an index into c. A route key seen for the
                    // first time is stored with 0, so the next call finds it.
                    if (currentIdx >= 0) {
                        totalComposition = zIndices.c[currentIdx]
                    } else {
                        zIndices.d(routeKey, 0f)
                        totalComposition = 0f
                    }
                    // When the two route keys differ, the value moves by one: up when neither
                    // navigator flag c nor suppressed is set, down otherwise. For example, a
                    // stored 2 becomes 3 in the first case and 1 in the second. Equal keys keep 2.
                    if ((scope.c() as D3.k_2).r != (scope.b() as D3.k_2).r) {
                        if (!((context as E3.i).c.value as Boolean) && !((state as Y<*>).value as Boolean)) {
                            totalComposition += 1f
                        } else {
                            totalComposition -= 1f
                        }
                    }
                    // The adjusted value is stored under scope.c()'s route key, not under the key
                    // it was read from. The next change therefore starts from this value for that
                    // route.
                    zIndices.d((scope.c() as D3.k_2).r, totalComposition)
                    // Arguments are built in this order: the enter function's result (target), the
                    // exit function's result (primary), the computed float, then the size
                    // function's result (secondary).
                    transform = t.A_2(
                        (target as (Any?) -> Any?).invoke(scope) as P_2,
                        (primary as (Any?) -> Any?).invoke(scope) as Q_2,
                        totalComposition,
                        (secondary as (Any?) -> Any?).invoke(scope) as Z_2,
                    )
                } else {
                    transform = t.h_2.c(P_2.b, Q_2.b)
                }
                return transform
            }
            1 -> {
                val selectedChannelState = arg as Channel
                val guideState = state as Y<*>
                val playerFocusState = (guideState.value as GuideState).parentalControlLevel
                // The restriction check uses the parental control level from the guide state. A
                // restricted channel never starts a preview and goes to resetSelection with the
                // selection, prompt and overlay states, in that order.
                if (isChannelRestricted(selectedChannelState, source as Map<*, *>, playerFocusState)) {
                    val playChannel = PlayChannel(selectedChannelState, context as String)
                    resetSelection(primary as Y<*>, secondary as Y<*>, tracked as Y<*>, playChannel)
                } else {
                    val previewChannelId = (guideState.value as GuideState).previewChannelId
                    val cid = selectedChannelState.id
                    // Clicking the channel the guide already previews does nothing. Otherwise the
                    // view model's filter state is checked as well. The preview restarts for the
                    // same id too when no preview engine is set there.
                    if (previewChannelId == null || previewChannelId != cid) {
                        val selectedChannel = target as LiveTvViewModel
                        val filterState = selectedChannel.filterState
                        val currentPreviewId = filterState.value.previewChannelId
                        val channelId = selectedChannelState.id
                        if (currentPreviewId == null || currentPreviewId != channelId || filterState.value.previewPlayerEngine == null) {
                            // The token is raised before any loader is built, and each of the
                            // three loaders gets the new value. For example, token 4 becomes 5,
                            // while loaders from the earlier click were given 4.
                            val nextToken = selectedChannel.playbackToken + 1L
                            selectedChannel.playbackToken = nextToken
                            val existingEngine = selectedChannel.playerSession
                            // The player session is reused across clicks. The provider is asked
                            // for an engine only when none is stored, and the new engine is kept
                            // for later clicks.
                            val player = existingEngine ?: run {
                                val engine = selectedChannel.playerEngineProvider.get()
                                selectedChannel.playerSession = engine
                                engine
                            }
                            val existingPrefetchJob = selectedChannel.prefetchJob
                            // When present, the prefetch and EPG jobs from the previous click each
                            // get h(null) before new jobs replace them.
                            existingPrefetchJob?.h(null)
                            val existingEpgJob = selectedChannel.epgJob
                            existingEpgJob?.h(null)
                            // Update filterState: set preview player + loading state
                            do {
                                val oldVal = filterState.value
                                val newVal = oldVal.copy(
                                    previewPlayerEngine = player,
                                    isPreviewLoading = true,
                                    previewError = null,
                                    previewChannelId = selectedChannelState.id,
                                )
                            } while (!filterState.h(oldVal, newVal))
                            // All three loaders get the same token, player and channel. Only the
                            // first two results are kept, as prefetchJob and epgJob, which is what
                            // the next click passes to h(null).
                            l8.A_2.y(
                                W.h(selectedChannel), null, null,
                                ChannelProgramLoader(nextToken, null, player, selectedChannelState, selectedChannel), 3,
                            ).also { selectedChannel.prefetchJob = it }
                            l8.A_2.y(
                                W.h(selectedChannel), null, null,
                                NowPlayingLoader(nextToken, null, player, selectedChannelState, selectedChannel), 3,
                            ).also { selectedChannel.epgJob = it }
                            l8.A_2.y(
                                W.h(selectedChannel), null, null,
                                PlaybackStarter(nextToken, null, player, selectedChannelState, selectedChannel), 3,
                            )
                        }
                    }
                }
                return Unit
            }
            else -> {
                val listScope = arg as E.j_2
                val text = PendingTuneRequest.TEXT
                val items = context as List<*>
                val displayMode = source as PendingTuneRequest
                val onSelect = target as (Any?) -> Any?
                val onDismiss = tracked as () -> Any?
                val requester = state as w0.y_2

                // The ChannelCursor header is added only when displayMode equals TEXT. Every
                // display mode then adds the per-item rows.
                if (displayMode == text) {
                    val channelCursorContent = ChannelCursor(items, onSelect, onDismiss, requester, 4)
                    E.j_2.p(listScope, null, l0.g_2(129788187, channelCursorContent, true), 3)
                }
                // The row count is items.size. ItemTypeLambda and ListItemCallback are both built
                // over the same items, so their per-index answers line up with the rows.
                val playbackContent = ProjectionFunction(25)
                val size = items.size
                val primaryContent = ListItemCallback(0, playbackContent, items)
                val itemType = ItemTypeLambda(25, items)
                // items is passed twice, and the primary and secondary slots carry onPrimary and
                // onSecondary.
                val rowContent = LibraryViewModel(
                    items, displayMode, primary as (Any?) -> Any?, secondary as (Any?) -> Any?,
                    onSelect, onDismiss, items, requester,
                )
                listScope.q(size, primaryContent, itemType, l0.g_2(802480018, rowContent, true))
                return Unit
            }
        }
    }
}
