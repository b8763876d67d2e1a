package app.playback2

import android.content.Context
import android.media.AudioFocusRequest
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.Window
import browse.ActionChipLabel
import browse.BrowseAction
import browse.RailContentScope
import browse.RailLayoutRestarter
import browse.SyncCategoryRows
import chips.ActionChipRestarter
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StreamInfo
import repository.FavoriteRepositoryImpl
import repository.FavoriteRepository
import favorites.FavoriteResult
import live.LiveStatus
import player.CatchupRestartTask
import player.DecoderError
import player.DrmError
import player.NetworkError
import app.playback.PlaybackEngine
import player.PlayerError
import player.SourceError
import player.UnknownError
import rails.RailFocusHandler
import theme.AppColors
import theme.AppDimens
import ui.CategoryRowLambda
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.Socket
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class PlaybackUtils {

    /**
     * castOpts and impl must both be J6.q_2, or this throws ClassCastException.
     */
    open fun buildClientWithCasts(
        context: Context,
        looper: Looper,
        sessionProvider: t7.p_2,
        type: Any?,
        castOpts: I6.j_2,
        impl: I6.k_2
    ): I6.c_2 = buildClient(context, looper, sessionProvider, type, castOpts as J6.q_2, impl as J6.q_2)

    open fun buildClient(
        context: Context,
        looper: Looper,
        sessionProviderCast: t7.p_2,
        receiverCastOpts: Any?,
        session: J6.q_2,
        sessionCallback: J6.q_2
    ): I6.c_2 {
        // Subclasses that build clients must override this; the base version always throws.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun write(data: ByteArray, offset: Int, length: Int)

    companion object {

        @JvmField
        var closeIcon: E0.f_2? = null

        @JvmStatic
        suspend fun requestStreamSuspend(
            streamId: Long,
            providerId: Long,
            streamType: ContentType,
            isLive: Boolean,
            repository: FavoriteRepository
        ) {
            // isLive picks the action: true adds the favorite, false removes it.
            if (isLive) {
                repository.addFavorite(streamId, providerId, streamType)
            } else {
                repository.removeFavorite(streamId, providerId, streamType)
            }
        }

        @JvmStatic
        suspend fun resolveStreamsSuspend(
            item: Any?,
            providerId: Long,
            profileId: Long,
            type: ContentType,
            repo: FavoriteRepository,
            transform: a8.e_2
        ): Any {
            // Any other FavoriteRepository implementation fails here with ClassCastException.
            val impl = repo as FavoriteRepositoryImpl
            val ids: Iterable<Number> = impl.getFavoriteIds(providerId, profileId, type)
            // Favorite ids are exposed as negative values.
            val negatedIds = ArrayList<Long>(if (ids is Collection<*>) ids.size else 10)
            for (number in ids) {
                // The absolute value is taken before negating, so stored ids 7 and -7 both become
                // -7. Duplicates are kept.
                negatedIds.add(-Math.abs(number.toLong()))
            }
            val enabled: Boolean = impl.hasFavorites(providerId, profileId, type)
            // The result pairs the transform output, driven by hasFavorites, with the negated id
            // list.
            return FavoriteResult(transform.h(item, enabled), negatedIds)
        }

        @JvmStatic
        fun stopPlayback(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            if (vm.contentType == ContentType.LIVE && vm.timeshiftConfig.enabled) {
                val engine = vm.getEngine() as PlaybackEngine
                // A live stream in active catchup (not timeshift) is restarted through
                // CatchupRestartTask instead of being stopped.
                if (engine.currentStream != null && !engine.timeshiftActive && engine.catchupState.value.active) {
                    val channelId2: StreamInfo = engine.currentStream ?: return
                    l8.A_2.y(engine.scope, null, null, CatchupRestartTask(engine, channelId2, null, true, false, null), 3)
                    return
                }
                val isFlow = engine.player
                isFlow?.j(false)

                val outerFlow = engine.audio
                // The play request is cleared in every case. Focus is abandoned only while held,
                // and the focus flags are reset with it.
                outerFlow.playRequested = false
                if (outerFlow.hasFocus) {
                    val channelId1: AudioFocusRequest? = outerFlow.focusRequest
                    if (channelId1 != null) {
                        outerFlow.audioManager.abandonAudioFocusRequest(channelId1)
                    }
                    outerFlow.hasFocus = false
                    outerFlow.resumeOnFocusGain = false
                }
                // Clearing now-playing is the last step of stopping live timeshift playback; other
                // content only pauses.
                engine.setNowPlaying(null)
                return
            }
            (vm.getEngine() as PlaybackEngine).pause()
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes are 0 to size-1.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: ${index}, size: ${size}")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is allowed, which marks the end position.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: ${index}, size: ${size}")
            }
        }

        @JvmStatic
        fun checkRangeIndex(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so a range that is both out of bounds and inverted
            // throws IndexOutOfBoundsException. fromIndex == toIndex is a valid empty range.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: ${fromIndex}, toIndex: ${toIndex}, size: ${size}")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: ${fromIndex} > toIndex: ${toIndex}")
            }
        }

        @JvmStatic
        fun getErrorMessage(error: PlayerError): String {
            val message = error.message
            // Branches follow the declaration order of PlaybackErrorCategory, so reordering its
            // constants changes which message each category shows.
            return when (classifyError(error).ordinal) {
                0 -> "This stream is not responding right now. You can retry or try another source."
                1 -> when {
                    // Case-insensitive substring tests, where the first match wins. A message with
                    // both "HTTP 456" and "HTTP 509" gets the 456 text.
                    message.contains("HTTP 456", true) || message.contains("access denied", true) ->
                        "This provider rejected playback for this channel. The MAC or subscription may not have access to this stream."
                    message.contains("HTTP 509", true) -> "Provider rejected playback, likely max connections or bandwidth limit."
                    message.contains("temporary link", true) -> "This portal issued an empty or invalid temporary link for playback."
                    message.contains("playback path", true) -> "This portal requires a different playback path than the default stream command."
                    else -> "We couldn't start this stream on the available paths."
                }
                2 -> "This stream could not play in the current decoder mode."
                3 -> "Playback requires valid DRM credentials or a supported device security level."
                4 -> "Replay is unavailable for the selected program."
                5 -> "Playback stayed stuck buffering for too long on this stream."
                // For unknown errors the raw message is shown, unless it is blank.
                6 -> if (message.isBlank()) "Playback failed for an unknown reason." else message
                else -> throw D4.h_2(0)
            }
        }

        @JvmStatic
        fun classifyError(error: PlayerError): PlaybackErrorCategory {
            val message = error.message
            if (error is NetworkError) {
                // Timeout is tested first, so a network error whose message holds both "timeout"
                // and "HTTP 509" is classed as BUFFER_TIMEOUT, not SOURCE.
                if (message.contains("timeout", true)) {
                    return PlaybackErrorCategory.BUFFER_TIMEOUT
                }
                // Network errors that carry one of these provider markers are classed as SOURCE,
                // so getErrorMessage can show provider-specific text. The markers must stay in
                // step with the ones checked there.
                if (!message.contains("HTTP 456", true) && !message.contains("HTTP 509", true)
                    && !message.contains("access denied", true) && !message.contains("temporary link", true)
                    && !message.contains("playback path", true)
                ) {
                    return PlaybackErrorCategory.NETWORK
                }
                return PlaybackErrorCategory.SOURCE
            }
            if (error is SourceError) {
                return PlaybackErrorCategory.SOURCE
            }
            if (error is DecoderError) {
                return PlaybackErrorCategory.DECODER
            }
            if (error is DrmError) {
                return PlaybackErrorCategory.DRM
            }
            // The is-checks run in this order, and any PlayerError subtype not listed here throws.
            if (error !is UnknownError) {
                throw D4.h_2(0)
            }
            if (message.contains("timeout", true)) {
                return PlaybackErrorCategory.BUFFER_TIMEOUT
            }
            return PlaybackErrorCategory.UNKNOWN
        }

        // Rounds both packed float coordinates to ints and packs them again.
        @JvmStatic
        fun roundOffset(packed: Long): Long {
            val x = Math.round(java.lang.Float.intBitsToFloat((packed shr 32).toInt()))
            val y = Math.round(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt()))
            // The rounded y is masked before the or, so a negative y cannot sign-extend over x.
            // The result holds plain ints, not float bits: (1.6f, -2.5f) packs as (2, -2), since
            // Math.round rounds halves up.
            return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun seekBackward(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            val engine = vm.getEngine() as PlaybackEngine
            val stream = engine.currentStream
            if (stream != null && !engine.timeshiftActive) {
                val catchupState = engine.catchupState
                if (catchupState.value.active) {
                    // During catchup, playback restarts 10 s earlier, floored at 0: a position of
                    // 4000 ms restarts at 0.
                    val target = catchupState.value.positionMs - 10000L
                    val start: Long = if (target >= 0L) target else 0L
                    val current: StreamInfo = engine.currentStream ?: return
                    l8.A_2.y(engine.scope, null, null, CatchupRestartTask(engine, current, start, false, true, null), 3)
                    return
                }
            }
            val player = engine.player
            if (player != null) {
                // The player path also moves 10000 ms back from P0(), never below 0.
                val target = player.P0() - 10000L
                player.x0(5, if (target >= 0L) target else 0L)
            }
        }

        @JvmStatic
        fun createSocketWriter(socket: Socket): R8.c_2 {
            // One S8.h_2 instance is shared by the inner stream wrapper and the outer object.
            val v2toliftxcode = S8.h_2(socket)
            val outputStream = socket.getOutputStream()
            val sink = R8.c_2(1, outputStream, v2toliftxcode)
            return R8.c_2(0, v2toliftxcode, sink)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openSocketSource(socket: Socket): R8.d_2 {
            // As in createSocketWriter, the inner source and the outer object share one S8.h_2
            // instance.
            val v2toliftxcode = S8.h_2(socket)
            val inputStream = socket.getInputStream()
            val source = R8.d_2(inputStream, v2toliftxcode)
            return R8.d_2(v2toliftxcode, source)
        }

        @JvmStatic
        fun WebViewContainer(
            detailViewModel: a8.a_2,
            detailViewModel1: s1.u_2?,
            state: l0.g_2,
            modifier: d0.r_2,
            modifier2: Int,
            modifier3: Int
        ) {
            modifier.d0(826668973)
            var dirty = if ((modifier2 and 6) == 0) {
                (if (modifier.h(detailViewModel)) 4 else 2) or modifier2
            } else {
                modifier2
            }
            val defaultProperties = modifier3 and 2
            var properties: s1.u_2? = detailViewModel1
            if (defaultProperties != 0) {
                dirty = dirty or 0x30
            } else if ((modifier2 and 0x30) == 0) {
                dirty = dirty or if (modifier.f(detailViewModel1)) 32 else 16
            }
            val dirty2 = if ((modifier2 and 0x180) == 0) dirty or (if (modifier.h(state)) 256 else 128) else dirty
            if (modifier.S(dirty2 and 1, (dirty2 and 0x93) != 146)) {
                if (defaultProperties != 0) {
                    properties = s1.u_2(7)
                }
                val view = modifier.j(S0.O_2.f) as View
                val density = modifier.j(S0.q0_2.h) as o1.c_2
                val layoutDirection = modifier.j(S0.q0_2.n) as o1.m_2
                val parentContext = d0.s_2.E(modifier)
                val currentContent = d0.s_2.F(state, modifier)
                val inputs = arrayOfNulls<Any>(0)
                var idFactory: Any? = modifier.P()
                val empty = d0.m_2.a
                if (idFactory == empty) {
                    idFactory = s1.d_2.n
                    modifier.m0(idFactory)
                }
                val dialogId = o0.j_2.e(inputs, idFactory as a8.a_2, modifier, 48) as UUID
                val changedHost = modifier.f(view) or modifier.f(density)
                var remembered: Any? = modifier.P()
                // The wrapper is rebuilt when the view or density changes, or when nothing is
                // remembered yet.
                if (changedHost || remembered == empty) {
                    val wrapper = s1.v_2(detailViewModel, properties, view, layoutDirection, density, dialogId)
                    val wrappedContent = P0.A_2(4, currentContent)
                    val composable = l0.g_2(346960332, wrappedContent, true)
                    val layout = wrapper.t
                    layout.setParentCompositionContext(parentContext)
                    layout.v.setValue(composable)
                    layout.z = true
                    // setParentCompositionContext runs before this check, which is the path the
                    // message asks for.
                    if (layout.p == null && !layout.isAttachedToWindow) {
                        throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                    }
                    layout.d()
                    modifier.m0(wrapper)
                    remembered = wrapper
                }
                val dialog = remembered as s1.v_2
                val changedDialog = modifier.h(dialog)
                var disposeEffect: Any? = modifier.P()
                if (changedDialog || disposeEffect == empty) {
                    disposeEffect = s1.a_2(dialog, 0)
                    modifier.m0(disposeEffect)
                }
                d0.s_2.c(dialog, disposeEffect as a8.c_2, modifier)
                val changedUpdate = modifier.h(dialog) or ((dirty2 and 0xe) == 4) or ((dirty2 and 0x70) == 32) or
                        modifier.d(layoutDirection.ordinal)
                var updateEffect: Any? = modifier.P()
                if (changedUpdate || updateEffect == empty) {
                    updateEffect = s1.b_2(dialog, detailViewModel, properties, layoutDirection)
                    modifier.m0(updateEffect)
                }
                d0.s_2.i(updateEffect as a8.a_2, modifier)
            } else {
                modifier.V()
            }
            val j = modifier.t()
            if (j != null) {
                j.d = a0.m1_2(detailViewModel, properties, state, modifier2, modifier3, 1)
            }
        }

        @JvmStatic
        fun ScreenHeader(
            title: String,
            actions: N7.c_2,
            selectedOption: String?,
            modifier: r0.m_2?,
            composer: d0.r_2,
            changed: Int
        ) {
            composer.d0(-22972163)
            val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.h(actions)) 256 else 128) or
                    (if (composer.f(selectedOption)) 2048 else 1024) or 0x6000
            val appliedModifier: r0.m_2?
            if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
                appliedModifier = r0.m_2.b
                val rowModifier = C.C0_2.e(appliedModifier, 1.0f)
                val rowArrangement = C.j_2.g(16f)
                val centerVertically = r0.c_2.w
                val rowPolicy = C.w0_2.a(rowArrangement, centerVertically, composer, 54)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = r0.a_2.c(composer, rowModifier)
                val nodeFactory = R0.g_2.b
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = R0.g_2.f
                d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                val setLocals = R0.g_2.e
                d0.s_2.H(setLocals, composer, rowLocals)
                val setHash = R0.g_2.g
                d0.s_2.y(composer, rowHash, setHash)
                val applyHash = R0.g_2.h
                d0.s_2.D(composer, applyHash)
                val setModifier = R0.g_2.d
                d0.s_2.H(setModifier, composer, rowMaterialized)
                if (!(1.0f > 0.0)) {
                    D.a_2.a("invalid weight; must be greater than zero")
                }
                val textColumnModifier = C.k0_2(1.0f, true)
                val columnPolicy = C.A_2.a(C.j_2.g(2f), r0.c_2.y, composer, 6)
                val columnHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = r0.a_2.c(composer, textColumnModifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                d0.s_2.H(setLocals, composer, columnLocals)
                w1.a_2.b(columnHash, composer, setHash, composer, applyHash)
                d0.s_2.H(setModifier, composer, columnMaterialized)
                val typography = d4.g0_2.a
                val titleStyle = (composer.j(typography) as d4.f0_2).f
                d4.e0_2.b(
                    title, null, AppColors.TextPrimary, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, titleStyle,
                    composer, dirty and 0xe, 3120, 55290
                )
                if (!"".isBlank()) {
                    composer.b0(-711019401)
                    val subtitleStyle = (composer.j(typography) as d4.f0_2).l_2
                    d4.e0_2.b(
                        "", null, AppColors.TextSecondary, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                        subtitleStyle, composer, 6, 3120, 55290
                    )
                } else {
                    composer.b0(-721281889)
                }
                composer.p(false)
                composer.p(true)
                val actionsPolicy = C.w0_2.a(C.j_2.g(10f), centerVertically, composer, 54)
                val actionsHash = composer.T.hashCode()
                val actionsLocals = composer.l()
                val actionsMaterialized = r0.a_2.c(composer, appliedModifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                d0.s_2.H(setMeasurePolicy, composer, actionsPolicy)
                d0.s_2.H(setLocals, composer, actionsLocals)
                w1.a_2.b(actionsHash, composer, setHash, composer, applyHash)
                d0.s_2.H(setModifier, composer, actionsMaterialized)
                composer.b0(2103084668)
                val iterator = actions.listIterator(0)
                while (iterator.hasNext()) {
                    val action = iterator.next() as BrowseAction
                    ActionChip(action, "browse_options" == selectedOption, null, composer, 0)
                }
                l2.c_2.A(composer, false, true, true)
            } else {
                composer.V()
                appliedModifier = modifier
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = R.d_2(title, actions, selectedOption, appliedModifier, changed, 5)
            }
        }

        @JvmStatic
        fun ActionChip(action: BrowseAction, selected: Boolean, modifier: r0.m_2?, composer: d0.r_2, changed: Int) {
            composer.d0(800055610)
            val dirty = changed or (if (composer.f(action)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or 0x180
            val appliedModifier: r0.m_2?
            if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
                appliedModifier = r0.m_2.b
                val cornerRadius = 18f
                val shape = J.f_2.a(cornerRadius)
                val shapes = d4.s_2(shape, shape, shape, shape, shape)
                val containerColor = if (selected) y0.q_2.b(0.18f, AppColors.Accent) else AppColors.ChipBackground
                val focusedContainerColor = AppColors.ChipFocused
                val colors = d4.p_2.b(
                    containerColor,
                    if (selected) AppColors.AccentText else AppColors.TextPrimary,
                    focusedContainerColor,
                    AppColors.TextPrimary,
                    0L,
                    0L,
                    composer,
                    0,
                    240
                )
                val border = d4.p_2.a(
                    null,
                    d4.c_2(w.v_2.a(AppDimens.BorderWidth, AppColors.Border), J.f_2.a(cornerRadius), 2),
                    null,
                    composer,
                    29
                )
                val scale = d4.p_2.d(29, 1.0f)
                val label = l0.h_2.d(-1085240396, ActionChipLabel(1, action, selected), composer)
                Q5.m_2.f(action.onClick, appliedModifier, false, shapes, colors, border, scale, null, null, label, composer, 48, 900)
            } else {
                composer.V()
                appliedModifier = modifier
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = ActionChipRestarter(action, selected, appliedModifier, changed, 1)
            }
        }

        @JvmStatic
        fun RailLayout(
            railTitle: String,
            railSearchValue: String,
            onRailSearchValueChange: a8.c_2,
            railSearchPlaceholder: String,
            categories: List<*>,
            modifier: r0.p_2?,
            content: l0.g_2,
            composer: d0.r_2,
            changed: Int
        ) {
            composer.d0(1081157236)
            val dirty = changed or (if (composer.f(railTitle)) 4 else 2) or (if (composer.f(railSearchValue)) 32 else 16) or
                    (if (composer.h(onRailSearchValueChange)) 256 else 128) or
                    (if (composer.f(railSearchPlaceholder)) 2048 else 1024) or
                    (if (composer.h(categories)) 16384 else 8192) or 0x30000
            val appliedModifier: r0.p_2?
            if (composer.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
                val base = r0.m_2.b
                val listState = E.G_2.a(composer)
                var rememberedMap: Any? = composer.P()
                val empty = d0.m_2.a
                // The map is created once per composition slot and reused across recompositions.
                if (rememberedMap == empty) {
                    rememberedMap = LinkedHashMap<Any?, Any?>()
                    composer.m0(rememberedMap)
                }
                val rowsByCategory = rememberedMap as MutableMap<*, *>
                var rememberedScope: Any? = composer.P()
                if (rememberedScope == empty) {
                    rememberedScope = d0.s_2.p(composer)
                    composer.m0(rememberedScope)
                }
                val coroutineScope = rememberedScope as l8.y_2
                val currentCategories = d0.s_2.F(categories, composer)
                val currentEnabled = d0.s_2.F(true, composer)
                val changedRows = composer.h(rowsByCategory) or composer.h(categories)
                var syncEffect: Any? = composer.P()
                if (changedRows || syncEffect == empty) {
                    syncEffect = SyncCategoryRows(rowsByCategory, categories, null)
                    composer.m0(syncEffect)
                }
                d0.s_2.e(syncEffect as a8.e_2, composer, categories)
                var rememberedContentScope: Any? = composer.P()
                // Built once and never rebuilt when categories change; it holds the same map
                // instance passed to SyncCategoryRows.
                if (rememberedContentScope == empty) {
                    rememberedContentScope = RailContentScope(
                        RailFocusHandler(rowsByCategory, coroutineScope, currentCategories, currentEnabled, listState)
                    )
                    composer.m0(rememberedContentScope)
                }
                val contentScope = rememberedContentScope as RailContentScope
                val fillModifier = C.C0_2.c
                val rowPolicy = C.w0_2.a(C.j_2.g(20f), r0.c_2.v, composer, 6)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = r0.a_2.c(composer, fillModifier)
                val nodeFactory = R0.g_2.b
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = R0.g_2.f
                d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                val setLocals = R0.g_2.e
                d0.s_2.H(setLocals, composer, rowLocals)
                val setHash = R0.g_2.g
                d0.s_2.y(composer, rowHash, setHash)
                val applyHash = R0.g_2.h
                d0.s_2.D(composer, applyHash)
                val setModifier = R0.g_2.d
                d0.s_2.H(setModifier, composer, rowMaterialized)
                composer.b0(-376641110)
                val railModifier = C.C0_2.b(C.C0_2.p(base, 256f), 1.0f)
                val railPadding = C.d_2.f(0.0f, 0.0f, 0.0f, 24f, 7)
                val changedCategories = composer.h(categories) or composer.h(rowsByCategory)
                var rowLambda: Any? = composer.P()
                if (changedCategories || rowLambda == empty) {
                    rowLambda = CategoryRowLambda(21, categories, rowsByCategory)
                    composer.m0(rowLambda)
                }
                RailSearchPanel(
                    railTitle, railSearchValue, onRailSearchValueChange, railSearchPlaceholder, railModifier, null,
                    listState, railPadding, rowLambda as a8.c_2, composer,
                    (dirty and 0xe) or 0x6006000 or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00)
                )
                composer.p(false)
                if (!(1.0f > 0.0)) {
                    D.a_2.a("invalid weight; must be greater than zero")
                }
                val panelModifier = C.d_2.w(
                    w.v_2.f(C.C0_2.b(C.k0_2(1.0f, true), 1.0f), AppColors.PanelBackground, J.f_2.a(28f)),
                    16f,
                    14f
                )
                val boxPolicy = C.r_2.d(r0.c_2.m, false)
                val boxHash = composer.T.hashCode()
                val boxLocals = composer.l()
                val boxMaterialized = r0.a_2.c(composer, panelModifier)
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                d0.s_2.H(setMeasurePolicy, composer, boxPolicy)
                d0.s_2.H(setLocals, composer, boxLocals)
                w1.a_2.b(boxHash, composer, setHash, composer, applyHash)
                d0.s_2.H(setModifier, composer, boxMaterialized)
                content.e(contentScope, composer, 54)
                composer.p(true)
                composer.p(true)
                appliedModifier = base
            } else {
                composer.V()
                appliedModifier = modifier
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = RailLayoutRestarter(
                    railTitle, railSearchValue, onRailSearchValueChange, railSearchPlaceholder, categories,
                    appliedModifier, content, changed
                )
            }
        }

        @JvmStatic
        fun DialogLayout(modifier: r0.p_2?, content: a8.e_2, composer: d0.r_2, changed: Int) {
            composer.d0(1090521195)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.h(content)) 32 else 16
            }
            if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                var remembered: Any? = composer.P()
                // The measure policy is remembered once and never rebuilt.
                if (remembered == d0.m_2.a) {
                    remembered = s1.e_2.b
                    composer.m0(remembered)
                }
                val measurePolicy = remembered as P0.Q_2
                val hash = composer.T.hashCode()
                val locals = composer.l()
                val materialized = r0.a_2.c(composer, modifier)
                val nodeFactory = R0.g_2.b
                val contentFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composer.f0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.p0()
                }
                d0.s_2.H(R0.g_2.f, composer, measurePolicy)
                d0.s_2.H(R0.g_2.e, composer, locals)
                d0.s_2.y(composer, hash, R0.g_2.g)
                d0.s_2.D(composer, R0.g_2.h)
                d0.s_2.H(R0.g_2.d, composer, materialized)
                content.h(composer, (contentFlags shr 6) and 0xe)
                composer.p(true)
            } else {
                composer.V()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = P0.m0_2(modifier, content, changed, 1)
            }
        }

        // SQLite argument indexes are 1-based.
        @JvmStatic
        fun bindArgs(statement: X3.e_2, args: Array<Any?>?) {
            if (args != null) {
                val length = args.size
                var index = 0
                while (index < length) {
                    val arg = args[index]
                    // The index is incremented before binding, so args[0] binds at 1. A null args
                    // array binds nothing.
                    index++
                    when (arg) {
                        null -> statement.c(index)
                        is ByteArray -> statement.j(index, arg)
                        is Float -> statement.b(arg.toDouble(), index)
                        is Double -> statement.b(arg, index)
                        is Long -> statement.f(index, arg)
                        is Int -> statement.f(index, arg.toLong())
                        is Short -> statement.f(index, arg.toLong())
                        is Byte -> statement.f(index, arg.toLong())
                        is String -> statement.b0(arg, index)
                        is Boolean -> statement.f(index, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException(
                            "Cannot bind " + arg + " at index " + index +
                                    " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun dismissResumePrompt(vm: PlayerViewModel, resume: Boolean) {
            val prompt = vm.resumePrompt
            val value = prompt.value
            // The prompt is read, then reset before seeking, so it is cleared even if the seek or
            // play call throws.
            prompt.value = ResumePrompt()
            // The seek happens only when resuming with a positive saved position; play runs in
            // every case.
            if (resume && value.positionMs > 0L) {
                (vm.getEngine() as PlaybackEngine).seekTo(value.positionMs)
            }
            (vm.getEngine() as PlaybackEngine).play()
        }

        @JvmStatic
        fun rememberRippleSource(interactionSource: d0.r_2): y.k_2 {
            val pixelHeight = interactionSource.j(S0.q0_2.h) as o1.c_2
            val c = interactionSource.c(pixelHeight.c())
            var empty: Any? = interactionSource.P()
            val cVar = d0.m_2.a
            // Both remembered objects are rebuilt when density's c() changes, and the second also
            // when the first is replaced.
            if (c || empty == cVar) {
                val bubbleTop = k.D_2(pixelHeight)
                empty = u.u_2(bubbleTop)
                interactionSource.m0(empty)
            }
            val `package` = empty as u.u_2
            val c2 = interactionSource.f(`package`)
            var empty2: Any? = interactionSource.P()
            if (c2 || empty2 == cVar) {
                empty2 = y.k_2(`package`)
                interactionSource.m0(empty2)
            }
            return empty2 as y.k_2
        }

        // Adds an integer offset to a packed float offset.
        @JvmStatic
        fun addFloatPairs(offset: Long, intOffset: Long): Long {
            // Each half of intOffset is read as a signed int and added to the matching float, e.g.
            // (1.5f, 2.0f) plus (3, -1) gives (4.5f, 1.0f).
            val high = java.lang.Float.intBitsToFloat((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val mutableSharedFlow = java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt()) +
                    (intOffset and 0xffffffffL).toInt()
            // The low word is masked so that a negative y's sign bits do not overwrite x in the
            // high word.
            val unColumn = (java.lang.Float.floatToRawIntBits(high).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(mutableSharedFlow).toLong() and 0xffffffffL)
            return unColumn
        }

        @JvmStatic
        fun formatRating(isVisible: Float): String {
            val offset = if (isVisible < 0.0f) 0.0f else isVisible
            // Ratings of 5 or less are shown out of 5, and anything higher out of 10, even above
            // 10. Negatives count as 0.
            val maximumRegisterElements = if (offset <= 5.0f) 5 else 10
            // Locale.US keeps '.' as the separator, so removeSuffix works: 5.0 gives "★ 5/5" and
            // 7.5 gives "★ 7.5/10".
            val crossAxisOffset = "%.1f".format(Locale.US, offset)
            return "★ ${crossAxisOffset.removeSuffix(".0")}/${maximumRegisterElements}"
        }

        @JvmStatic
        fun readHeaders(source: R8.z): D4.u_2 {
            // Values are read in the order writeHeaders emits them: headers.a, b and c, then an
            // entry count, then that many name:value entries.
            val optionalInt = source.Y(Long.MAX_VALUE).toInt()
            val optionalLong = source.Y(Long.MAX_VALUE).toLong()
            val optionalLong2 = source.Y(Long.MAX_VALUE).toLong()

            val headers = LinkedHashMap<String, MutableList<String>>()
            // The count is taken from the stream itself. Zero reads no entries and yields an empty
            // map.
            val h0 = source.Y(Long.MAX_VALUE).toInt()
            repeat(h0) {
                val y = source.Y(Long.MAX_VALUE)
                // Each entry is split at its first ':' only, so values may contain colons. An
                // entry with no ':' fails with IllegalArgumentException.
                val z02 = y.indexOf(':')
                require(z02 != -1) { "Unexpected header: $y" }
                val private2 = y.substring(0, z02)
                val private3 = private2.trim()
                val cancel = y.substring(z02 + 1)
                // Names are trimmed and lowercased, while values keep their leading spaces:
                // "Content-Type: text/html" becomes key "content-type" with value " text/html".
                // Repeated names collect their values in arrival order.
                val lng = private3.lowercase()
                headers.getOrPut(lng) { ArrayList() }.add(cancel)
            }

            return D4.u_2(optionalInt, optionalLong, optionalLong2, D4.s_2(M7.D_2.h0(headers)), null, null)
        }

        @JvmStatic
        fun writeHeaders(headers: D4.u_2, sink: R8.y_2) {
            sink.i0(headers.a.toLong())
            sink.E(10)
            sink.i0(headers.b)
            sink.E(10)
            sink.i0(headers.c)
            sink.E(10)

            val entries = headers.d.a.entries
            // The count written is the total number of values, not of distinct names, because
            // readHeaders reads one entry per value.
            var size = 0
            for (entry in entries) {
                size += (entry.value as List<*>).size
            }

            sink.i0(size.toLong())
            sink.E(10)

            for (entry in entries) {
                val protoKey = entry.key as String
                for (forceRequireSubCharacter in entry.value as List<String>) {
                    // One entry is written per value, repeating the name. No space is added after
                    // ':', so values read back by readHeaders come out unchanged.
                    sink.f0(protoKey)
                    sink.f0(":")
                    sink.f0(forceRequireSubCharacter)
                    sink.E(10)
                }
            }
        }

        @JvmStatic
        fun openStreamSource(`in`: InputStream): R8.d_2 {
            return R8.d_2(`in`, R8.G_2())
        }

        @JvmStatic
        fun openFileSource(file: File): R8.d_2 {
            // FileInputStream throws FileNotFoundException here if the file cannot be opened.
            return R8.d_2(FileInputStream(file), R8.G_2.d)
        }

        @JvmStatic
        fun bufferedSource(forceHide: R8.E_2): R8.z = R8.z(forceHide)

        @JvmStatic
        fun bufferedSink(lastItem: R8.D_2): R8.y_2 {
            return R8.y_2(lastItem)
        }

        @JvmStatic
        suspend fun fetchNegatedOffsets(
            providerId: Long,
            profileId: Long,
            categoryId: Long,
            type: ContentType,
            add: Boolean,
            repository: FavoriteRepository
        ): Serializable {
            // The repository always receives the non-negative form, so a negated id from the lists
            // above maps back to its stored id.
            val favoriteId = Math.abs(categoryId)
            val impl = repository as FavoriteRepositoryImpl
            if (!add) {
                impl.removeFavoriteId(providerId, profileId, type, favoriteId)
            } else {
                impl.addFavoriteId(providerId, profileId, type, favoriteId)
            }
            // The full list is re-read after the change and returned negated, not only the id that
            // changed.
            val ids: Iterable<Number> = impl.getFavoriteIds(providerId, profileId, type)
            val negatedIds = ArrayList<Long>(if (ids is Collection<*>) ids.size else 10)
            for (number in ids) {
                negatedIds.add(-Math.abs(number.toLong()))
            }
            return negatedIds
        }

        @JvmStatic
        fun seekForward(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            val engine = vm.getEngine() as PlaybackEngine
            // With timeshift active but no player, nothing happens.
            if (engine.timeshiftActive) {
                val dpUp = engine.player
                if (dpUp != null) {
                    val duration = dpUp.S0()
                    // In timeshift, if a 10 s step would reach or pass S0(), playback jumps to
                    // live instead: with P0 at 55000 and S0 at 60000, 65000 >= 60000 triggers
                    // jumpToLive. The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) disables
                    // this check.
                    if (duration != -9223372036854775807L && dpUp.P0() + 10000L >= duration) {
                        engine.jumpToLive()
                        return
                    }
                    val forward = if (duration != -9223372036854775807L) {
                        val pending = dpUp.P0() + 10000L
                        if (pending <= duration) pending else duration
                    } else {
                        dpUp.P0() + 10000L
                    }
                    dpUp.x0(5, forward)
                    return
                }
            } else {
                val dpUp2 = engine.player
                if (dpUp2 != null) {
                    val forward2 = dpUp2.S0()
                    // Outside timeshift the target is capped at S0(), unless S0() returns the
                    // sentinel, in which case no cap applies.
                    val value = if (forward2 != -9223372036854775807L) {
                        val pending2 = dpUp2.P0() + 10000L
                        if (pending2 <= forward2) pending2 else forward2
                    } else {
                        dpUp2.P0() + 10000L
                    }
                    dpUp2.x0(5, value)
                }
            }
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // API 35+ and 30+ take separate paths; only older versions edit systemUiVisibility.
            if (sdkInt >= 35) {
                B1.b_2.f(window, decorFitsSystemWindows)
                return
            }
            if (sdkInt >= 30) {
                B1.b_2.e(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // Only the 0x700 bits are cleared (fit) or set (do not fit), and all other visibility
            // bits are kept.
            decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                systemUiVisibility and 0x700.inv()
            } else {
                systemUiVisibility or 0x700
            }
        }

        @JvmStatic
        fun togglePanel(vm: PlayerViewModel) {
            vm.cancelAutoHide()
            val panelVisible = vm.panelVisible
            panelVisible.value = !panelVisible.value
            if (!panelVisible.value) {
                vm.scheduleAutoHide()
            }
        }

        @JvmStatic
        fun toggleMute(vm: PlayerViewModel) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Ignores toggles that arrive within 250 ms of the previous one.
            if (elapsedRealtime - vm.lastMuteToggleAt < 250L) {
                return
            }
            // The timestamp is updated only for accepted toggles, so a burst of presses is
            // measured from the first accepted one.
            vm.lastMuteToggleAt = elapsedRealtime
            val audio = (vm.getEngine() as PlaybackEngine).audio
            val muted = audio.muted.value
            if (!muted == audio.muted.value) {
                audio.applyVolume()
                return
            }
            val minVolume = 0.1f
            if (!muted) {
                val volume = audio.volume
                if (volume > 0.0f) {
                    // Before muting, the volume is remembered with a floor of 0.1, so 0.05 is
                    // stored as 0.1. A volume of zero leaves lastVolume unchanged.
                    audio.lastVolume = if (!(volume < 0.1f)) volume else minVolume
                }
                audio.muted.value = true
            } else {
                audio.muted.value = false
                if (audio.volume <= 0.0f) {
                    // On unmute, a zero volume is restored from lastVolume, clamped to 0.1..1.0.
                    audio.volume = audio.lastVolume.coerceIn(0.1f, 1.0f)
                }
                // Focus is requested only when it is neither held nor pending, so repeated unmutes
                // do not stack requests.
                if (!audio.hasFocus && !audio.focusPending) {
                    if (audio.requestFocus(audio.focusSettings)) {
                        audio.onFocusResult.invoke(true)
                    } else {
                        audio.onFocusDenied.b()
                    }
                }
            }
            // Volume is reapplied after every accepted toggle.
            audio.applyVolume()
        }

        // Converts an unsigned 64-bit value to a double.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // The top 53 bits fit a double's mantissa exactly; scaling them by 2048 and adding the
            // low 11 bits rebuilds the unsigned value. For -1 this gives (2^53-1)*2048 + 2047,
            // which rounds to 1.8446744073709552E19.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        // Formats the value as an unsigned 64-bit number in the given radix.
        @JvmStatic
        fun toRadixString(radix: Int, value: Long): String {
            if (value >= 0L) {
                return value.toString(radix)
            }
            // Because the value is halved with ushr before dividing, the quotient stays positive.
            // After the fix-up the remainder is always below the radix, so it adds exactly one
            // digit.
            val divisor = radix.toLong()
            // A negative value is read as unsigned, e.g. -1 in radix 10: 2^63-1 divided by 10 and
            // doubled gives 1844674407370955160, leaving remainder 15. That is at least the radix,
            // so the remainder becomes 5 and the quotient 1844674407370955161, giving
            // "18446744073709551615".
            var quotient = ((value ushr 1) / divisor) shl 1
            var remainder = value - quotient * divisor
            if (remainder >= divisor) {
                remainder -= divisor
                quotient += 1L
            }
            return quotient.toString(radix) + remainder.toString(radix)
        }

        @JvmStatic
        fun resolveCursorOffset(value: c1.L_2, progress: Int): n1.j_2 {
            val input = value.a
            if (input.a.n.length != 0) {
                val v = value.b
                val queryPlaylistsWithMembers = v.d(progress)
                // At index 0 only the next neighbor is compared, and at the end only the previous
                // one. Empty text always falls through to g.
                if ((progress != 0 && queryPlaylistsWithMembers == v.d(progress - 1)) ||
                    (progress != input.a.n.length && queryPlaylistsWithMembers == v.d(progress + 1))
                ) {
                    return value.a(progress)
                }
            }
            return value.g(progress)
        }

        @JvmStatic
        fun addProvider(context: Context, currentProviderId: Long) {
            val a4: h4.M_2 = h4.B_2(ProviderSyncWorker::class.java)

            // The provider id is passed to the worker under the key "provider_id".
            val pairs = arrayOf<Pair<String, Any?>>(Pair("provider_id", currentProviderId))
            val dataBuilder = A8.A_2(5)
            val rotationDegree = pairs[0]
            dataBuilder.f(rotationDegree.second, rotationDegree.first)
            val mutableObjectArr = h4.j_2(dataBuilder.a)
            i4.v_2.E(mutableObjectArr)
            a4.c.e = mutableObjectArr

            val constraints = h4.e_2(
                q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L,
                M7.o_2.R0(LinkedHashSet<Any?>())
            )
            a4.c.j = constraints

            val arrowColor = (a4.d(10000L, TimeUnit.MILLISECONDS) as h4.B_2).a() as h4.C_2
            // The provider id is part of the work name, so each provider has its own slot, and
            // REPLACE applies per provider.
            i4.t_2.l0(context).C("provider-sync-provider-${currentProviderId}", h4.o_2.REPLACE, arrowColor)
        }

        @JvmStatic
        fun getCloseIcon(): E0.f_2 {
            // The icon is built on first use and cached in closeIcon; later calls return the
            // cached instance.
            val existing = closeIcon
            if (existing != null) {
                return existing
            }

            val builder = E0.e_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val exitAnimCycleMax = y0.O_2(y0.q_2.b)

            // The coordinates lie in the 24x24 viewport declared above, and the closed path traces
            // an X.
            val geLeftTopOffenst = C3.x_2(2)
            geLeftTopOffenst.t(19.0f, 6.41f)
            geLeftTopOffenst.r(17.59f, 5.0f)
            geLeftTopOffenst.r(12.0f, 10.59f)
            geLeftTopOffenst.r(6.41f, 5.0f)
            geLeftTopOffenst.r(5.0f, 6.41f)
            geLeftTopOffenst.r(10.59f, 12.0f)
            geLeftTopOffenst.r(5.0f, 17.59f)
            geLeftTopOffenst.r(6.41f, 19.0f)
            geLeftTopOffenst.r(12.0f, 13.41f)
            geLeftTopOffenst.r(17.59f, 19.0f)
            geLeftTopOffenst.r(19.0f, 17.59f)
            geLeftTopOffenst.r(13.41f, 12.0f)
            geLeftTopOffenst.k()

            E0.e_2.a(builder, geLeftTopOffenst.a_3, exitAnimCycleMax)

            val icon = builder.b()
            closeIcon = icon
            return icon
        }

        @JvmStatic
        fun matchesId(id: Long, other: Long?): Boolean {
            if (other == null) {
                return false
            }
            // Ids are compared by magnitude, so 5 matches -5. A null other never matches.
            return Math.abs(other) == Math.abs(id)
        }

        @JvmStatic
        fun resumePlayback(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            // Only live timeshift that is paused behind live is handled here. An active timeshift
            // buffer resumes in place; otherwise playback jumps to live.
            if (vm.contentType == ContentType.LIVE && vm.timeshiftConfig.enabled &&
                vm.liveUiState.value.timeline.status == LiveStatus.PAUSED_BEHIND_LIVE
            ) {
                val engine = vm.getEngine() as PlaybackEngine
                if (engine.timeshiftActive) {
                    engine.play()
                    return
                }
                engine.jumpToLive()
                return
            }
            (vm.getEngine() as PlaybackEngine).play()
        }

        @JvmStatic
        fun playEpisode(vm: PlayerViewModel, episode: Episode, resume: Boolean) {
            val streamUrl = episode.streamUrl
            val id = episode.id
            val providerId = episode.providerId
            val title = h4.L_2.s(episode)
            // The cover falls back from the episode cover to the series poster, then the series
            // backdrop. A missing series leaves it null.
            var coverUrl = episode.coverUrl
            if (coverUrl == null) {
                val series = vm.series
                val value: Series? = series.value
                coverUrl = value?.posterUrl
                if (coverUrl == null) {
                    val value1: Series? = series.value
                    coverUrl = value1?.backdropUrl
                }
            }
            // The view model's seriesId wins. An episode seriesId of 0 or below is treated as
            // absent.
            var seriesId: Long? = vm.seriesId
            if (seriesId == null) {
                val episodeSeriesId = episode.seriesId
                seriesId = if (episodeSeriesId <= 0L) null else episodeSeriesId
            }
            vm.openStream(
                streamUrl, null, id, -1L, providerId, false,
                sourceType = "SERIES_EPISODE",
                title = title,
                posterUrl = coverUrl,
                seriesId = seriesId,
                seasonNumber = episode.seasonNumber,
                episodeNumber = episode.episodeNumber,
                resumeFromSaved = resume
            )
        }

        @JvmStatic
        fun advanceToIndex(setting: d0.O0_2, immersiveMode: d0.c_2, urlFragment: Int) {
            while (true) {
                val current = setting.v
                // The loop stops once urlFragment lies strictly between v and u, or when both v
                // and urlFragment are 0.
                if (urlFragment > current && urlFragment < setting.u || current == 0 && urlFragment == 0) {
                    return
                }
                setting.M()
                if (setting.y(setting.v)) {
                    immersiveMode.r()
                }
                setting.j()
            }
        }
    }
}
