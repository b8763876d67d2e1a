// The parts of the first commit's PlaybackUtils.kt that wait for later issues (moved here; not
// compiled): the favourite-id helpers of the movie and series screens (FavoriteRepositoryImpl's
// favourite-id members, FavoriteResult), the player's transport (stop, seek, mute, panel, resume:
// timeshift and catch-up state, CatchupRestartTask, LiveStatus; the overlay issue), the browse rails'
// header, chips and layout (browse.*, chips.*, rails.*) and the provider sync scheduling that nothing
// calls yet. Each moves back into PlaybackUtils' companion when its issue builds it.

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
    companion object {
        /**
         * Both branches pass the same streamId, providerId and streamType to the repository, so
         * the only decision is add versus remove. The function returns Unit, and any exception
         * thrown by either repository call reaches the caller unchanged.
         */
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

        /**
         * Two separate suspending reads feed the result: getFavoriteIds builds the negated id
         * list, and hasFavorites builds the flag handed to transform.h together with item. Because
         * they are separate calls, a change to the repository between them can leave the list and
         * the flag describing different moments. The declared return type is Any, but the value
         * built here is a FavoriteResult.
         */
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
            // Elements arrive as Number, so each one is widened with toLong() below. An empty
            // sequence yields an empty list.
            val ids: Iterable<Number> = impl.getFavoriteIds(providerId, profileId, type)
            // Favorite ids are exposed as negative values.
            val negatedIds = ArrayList<Long>(if (ids is Collection<*>) ids.size else 10)
            // Long.MIN_VALUE is an edge case of this formula: Math.abs returns it unchanged and
            // negating it overflows back to Long.MIN_VALUE, so it passes through as is.
            for (number in ids) {
                // The absolute value is taken before negating, so stored ids 7 and -7 both become
                // -7. Duplicates are kept.
                negatedIds.add(-Math.abs(number.toLong()))
            }
            // hasFavorites is read after the id list and is the only input to transform.h besides
            // item.
            val enabled: Boolean = impl.hasFavorites(providerId, profileId, type)
            // The result pairs the transform output, driven by hasFavorites, with the negated id
            // list.
            return FavoriteResult(transform.h(item, enabled), negatedIds)
        }

        /**
         * Toggles one favourite id and returns the whole list afterwards. The declared type is
         * Serializable, while the value built here is an ArrayList<Long> of negated ids. Example:
         * categoryId -12 with add true calls addFavoriteId with 12; if getFavoriteIds then yields
         * [4, 12], the result is [-4, -12].
         */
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
            // This is the same cast as in resolveStreamsSuspend: a FavoriteRepository of another
            // class throws ClassCastException before any change is made.
            val impl = repository as FavoriteRepositoryImpl
            // add false removes and add true adds. Either way, the list below is read only after
            // the change call returns.
            if (!add) {
                impl.removeFavoriteId(providerId, profileId, type, favoriteId)
            } else {
                impl.addFavoriteId(providerId, profileId, type, favoriteId)
            }
            // The full list is re-read after the change and returned negated, not only the id that
            // changed.
            val ids: Iterable<Number> = impl.getFavoriteIds(providerId, profileId, type)
            // The negation is the same as in resolveStreamsSuspend, including the capacity hint of
            // 10 for a non-Collection result and the Long.MIN_VALUE case.
            val negatedIds = ArrayList<Long>(if (ids is Collection<*>) ids.size else 10)
            for (number in ids) {
                negatedIds.add(-Math.abs(number.toLong()))
            }
            return negatedIds
        }

        /**
         * There are three outcomes. Live content with timeshift enabled either restarts catchup or
         * runs a full stop: the player's j(false), releasing audio focus and clearing now-playing.
         * All other content, and live content with timeshift disabled, only calls pause() on the
         * engine.
         */
        @JvmStatic
        fun stopPlayback(vm: PlayerViewModel) {
            // onPlayerInteraction runs before any engine check, so it happens on every path,
            // including the early returns.
            vm.onPlayerInteraction()
            if (vm.contentType == ContentType.LIVE && vm.timeshiftConfig.enabled) {
                // The engine must be a PlaybackEngine: a getEngine() result of another type throws
                // ClassCastException here and in every helper below that makes the same cast.
                val engine = vm.getEngine() as PlaybackEngine
                // A live stream in active catchup (not timeshift) is restarted through
                // CatchupRestartTask instead of being stopped.
                if (engine.currentStream != null && !engine.timeshiftActive && engine.catchupState.value.active) {
                    // currentStream is read again into a local. If it is null by now, the method
                    // returns without launching a restart and without stopping anything.
                    val channelId2: StreamInfo = engine.currentStream ?: return
                    // Compared with the restart in seekBackward, this one passes null where
                    // seekBackward passes a start position, and its two boolean flags are
                    // reversed: true, false here against false, true there.
                    l8.A_2.y(engine.scope, null, null, CatchupRestartTask(engine, channelId2, null, true, false, null), 3)
                    return
                }
                val isFlow = engine.player
                // j(false) is skipped when no player exists, but the audio and now-playing steps
                // below still run.
                isFlow?.j(false)

                val outerFlow = engine.audio
                // The play request is cleared in every case. Focus is abandoned only while held,
                // and the focus flags are reset with it.
                outerFlow.playRequested = false
                if (outerFlow.hasFocus) {
                    val channelId1: AudioFocusRequest? = outerFlow.focusRequest
                    // When focus is marked held but focusRequest is null, the AudioManager is not
                    // called, yet hasFocus and resumeOnFocusGain are still cleared.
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

        /**
         * A catchup session with a current stream and no active timeshift is restarted at an
         * earlier offset; every other case, timeshift included, moves the player directly. With
         * neither a catchup restart nor a player, only onPlayerInteraction runs.
         */
        @JvmStatic
        fun seekBackward(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            val engine = vm.getEngine() as PlaybackEngine
            val stream = engine.currentStream
            // Active timeshift skips the catchup check entirely, even if catchupState reports
            // active.
            if (stream != null && !engine.timeshiftActive) {
                val catchupState = engine.catchupState
                if (catchupState.value.active) {
                    // During catchup, playback restarts 10 s earlier, floored at 0: a position of
                    // 4000 ms restarts at 0.
                    val target = catchupState.value.positionMs - 10000L
                    val start: Long = if (target >= 0L) target else 0L
                    // The stream is read again into a local. If it has become null, the method
                    // returns without restarting and without falling through to the player seek.
                    val current: StreamInfo = engine.currentStream ?: return
                    l8.A_2.y(engine.scope, null, null, CatchupRestartTask(engine, current, start, false, true, null), 3)
                    return
                }
            }
            val player = engine.player
            if (player != null) {
                // The player path also moves 10000 ms back from P0(), never below 0.
                val target = player.P0() - 10000L
                // Example: P0() at 25000 gives x0(5, 15000), and P0() at 6000 gives x0(5, 0). The
                // first argument 5 is the same in all three x0 calls of this helper and
                // seekForward.
                player.x0(5, if (target >= 0L) target else 0L)
            }
        }

        /**
         * Moves 10000 ms ahead. Both branches compute the same target, P0() + 10000 capped at S0()
         * unless S0() is the sentinel; only the timeshift branch can switch to jumpToLive instead.
         * Unlike seekBackward, catchup state is not consulted, and with no player nothing happens
         * beyond onPlayerInteraction.
         */
        @JvmStatic
        fun seekForward(vm: PlayerViewModel) {
            vm.onPlayerInteraction()
            val engine = vm.getEngine() as PlaybackEngine
            // With timeshift active but no player, nothing happens.
            if (engine.timeshiftActive) {
                val dpUp = engine.player
                if (dpUp != null) {
                    // S0() is read once into duration, while P0() is called again for each use
                    // below.
                    val duration = dpUp.S0()
                    // In timeshift, if a 10 s step would reach or pass S0(), playback jumps to
                    // live instead: with P0 at 55000 and S0 at 60000, 65000 >= 60000 triggers
                    // jumpToLive. The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) disables
                    // this check.
                    if (duration != -9223372036854775807L && dpUp.P0() + 10000L >= duration) {
                        engine.jumpToLive()
                        return
                    }
                    // Example: P0() at 40000 and duration 60000 give a target of 50000. With the
                    // sentinel duration, the target is P0() + 10000 with no cap.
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
                    // forward2 holds the S0() result that acts as the cap, not the target; the
                    // target is value.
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

        /**
         * cancelAutoHide runs on every call. scheduleAutoHide runs only when the flip leaves
         * panelVisible false, so making the panel visible schedules nothing.
         */
        @JvmStatic
        fun togglePanel(vm: PlayerViewModel) {
            vm.cancelAutoHide()
            val panelVisible = vm.panelVisible
            // The new value is the negation of the value read just before, so two quick calls
            // return the panel to its original state.
            panelVisible.value = !panelVisible.value
            if (!panelVisible.value) {
                vm.scheduleAutoHide()
            }
        }

        @JvmStatic
        fun toggleMute(vm: PlayerViewModel) {
            // elapsedRealtime counts from boot, including deep sleep, and is not moved by
            // wall-clock changes, so setting the clock cannot shorten or lengthen the debounce
            // window.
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
            // muted false means this toggle mutes; the else branch unmutes.
            if (!muted) {
                val volume = audio.volume
                if (volume > 0.0f) {
                    // Before muting, the volume is remembered with a floor of 0.1, so 0.05 is
                    // stored as 0.1. A volume of zero leaves lastVolume unchanged.
                    audio.lastVolume = if (!(volume < 0.1f)) volume else minVolume
                }
                // Muting sets the flag and leaves volume unchanged; the remembered level is kept
                // only in lastVolume.
                audio.muted.value = true
            } else {
                // Unmuting clears the flag first, then restores volume, then requests focus.
                audio.muted.value = false
                // Only a volume at or below zero is replaced, so a volume such as 0.3 is kept.
                // With lastVolume at 0.05 the restored level is 0.1, and with 1.4 it is 1.0.
                if (audio.volume <= 0.0f) {
                    // On unmute, a zero volume is restored from lastVolume, clamped to 0.1..1.0.
                    audio.volume = audio.lastVolume.coerceIn(0.1f, 1.0f)
                }
                // Focus is requested only when it is neither held nor pending, so repeated unmutes
                // do not stack requests.
                if (!audio.hasFocus && !audio.focusPending) {
                    // requestFocus is called with audio.focusSettings. A true result invokes
                    // onFocusResult with true, a false result calls b() on onFocusDenied, and in
                    // both cases applyVolume still runs below.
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

        /**
         * Live content with timeshift enabled and a timeline status of PAUSED_BEHIND_LIVE picks
         * between play() and jumpToLive(); every other combination just calls play() on the
         * engine. onPlayerInteraction runs first in all cases.
         */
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

        /**
         * Builds three nested nodes: an outer row from rowModifier and rowPolicy, a text column
         * from textColumnModifier holding the title, and an actions row with one ActionChip per
         * entry of actions. The body runs only when composer.S returns true for bit 0 of dirty and
         * for the comparison of the masked bits with 0x2492. Otherwise composer.V() runs and the
         * passed modifier is kept for the restart.
         */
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
            // title adds 4 or 2, actions 256 or 128 and selectedOption 2048 or 1024, depending on
            // composer.f or composer.h, and 0x6000 is always set, so each parameter has its own
            // bits in dirty.
            val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.h(actions)) 256 else 128) or
                    (if (composer.f(selectedOption)) 2048 else 1024) or 0x6000
            val appliedModifier: r0.m_2?
            if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
                // In the executed branch the passed modifier is not used: appliedModifier is
                // r0.m_2.b, and the restart below receives that value.
                appliedModifier = r0.m_2.b
                val rowModifier = C.C0_2.e(appliedModifier, 1.0f)
                val rowArrangement = C.j_2.g(16f)
                val centerVertically = r0.c_2.w
                val rowPolicy = C.w0_2.a(rowArrangement, centerVertically, composer, 54)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = r0.a_2.c(composer, rowModifier)
                val nodeFactory = R0.g_2.b
                // Each node follows the same order. Policy, hash, locals and materialized modifier
                // are computed, then f0 is called, then k(nodeFactory) when composer.S is true or
                // p0 otherwise, and finally the measure-policy, locals, hash and modifier setters
                // run.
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
                // dirty and 0xe forwards only the title's bits of dirty to this text call.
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
                // The body keeps each f0 paired with a later p(true) and each b0 with a later
                // p(false). The p(false) here follows the subtitle group, this p(true) follows the
                // text column, and l2.c_2.A(composer, false, true, true) at the end covers the
                // chip-loop b0, the actions row and the outer row.
                composer.p(true)
                val actionsPolicy = C.w0_2.a(C.j_2.g(10f), centerVertically, composer, 54)
                val actionsHash = composer.T.hashCode()
                val actionsLocals = composer.l()
                // The actions row is materialized from appliedModifier directly, while the outer
                // row used rowModifier derived from it.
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
                    // Every chip receives the same selected value, "browse_options" ==
                    // selectedOption, so the chips are either all selected or all unselected. Each
                    // chip also gets a null modifier and changed 0.
                    ActionChip(action, "browse_options" == selectedOption, null, composer, 0)
                }
                l2.c_2.A(composer, false, true, true)
            } else {
                composer.V()
                appliedModifier = modifier
            }
            val scope = composer.t()
            // composer.t() may return null, in which case no restarter is stored. Otherwise its d
            // receives one built from the current arguments, appliedModifier and the original
            // changed value.
            if (scope != null) {
                scope.d = R.d_2(title, actions, selectedOption, appliedModifier, changed, 5)
            }
        }

        /**
         * The body runs only when composer.S accepts bit 0 of dirty and the comparison of the
         * masked bits with 146; otherwise composer.V() runs and the passed modifier is kept.
         * Inside the body, the passed modifier is replaced by r0.m_2.b, and action.onClick is
         * handed to Q5.m_2.f together with the shapes, colors, border, scale and label built here.
         */
        @JvmStatic
        fun ActionChip(action: BrowseAction, selected: Boolean, modifier: r0.m_2?, composer: d0.r_2, changed: Int) {
            composer.d0(800055610)
            // action adds 4 or 2 and selected adds 32 or 16, from composer.f and composer.g, and
            // 0x180 is always set.
            val dirty = changed or (if (composer.f(action)) 4 else 2) or (if (composer.g(selected)) 32 else 16) or 0x180
            val appliedModifier: r0.m_2?
            if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
                appliedModifier = r0.m_2.b
                // The same 18f radius builds the five entries of shapes and, separately, the
                // border's shape.
                val cornerRadius = 18f
                val shape = J.f_2.a(cornerRadius)
                val shapes = d4.s_2(shape, shape, shape, shape, shape)
                // Selected chips take containerColor from y0.q_2.b(0.18f, AppColors.Accent) and
                // AccentText as the second color, while unselected chips use ChipBackground and
                // TextPrimary. The third and fourth colors, ChipFocused and TextPrimary, do not
                // depend on selected.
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
                // ActionChipLabel captures action and selected, so the label follows the same
                // selected flag as the colors.
                val label = l0.h_2.d(-1085240396, ActionChipLabel(1, action, selected), composer)
                Q5.m_2.f(action.onClick, appliedModifier, false, shapes, colors, border, scale, null, null, label, composer, 48, 900)
            } else {
                composer.V()
                appliedModifier = modifier
            }
            val scope = composer.t()
            if (scope != null) {
                // The restarter keeps appliedModifier, so after the body runs it holds r0.m_2.b
                // rather than the passed modifier.
                scope.d = ActionChipRestarter(action, selected, appliedModifier, changed, 1)
            }
        }

        /**
         * The remembered map rowsByCategory is shared by three consumers: SyncCategoryRows, the
         * RailFocusHandler inside contentScope, and CategoryRowLambda. The outer row places
         * RailSearchPanel, built with railModifier and rowLambda, before a box built from
         * panelModifier in which content runs with contentScope.
         */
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
            // Five parameters contribute bits: railTitle 4 or 2, railSearchValue 32 or 16,
            // onRailSearchValueChange 256 or 128, railSearchPlaceholder 2048 or 1024, and
            // categories 16384 or 8192. 0x30000 is always set.
            val dirty = changed or (if (composer.f(railTitle)) 4 else 2) or (if (composer.f(railSearchValue)) 32 else 16) or
                    (if (composer.h(onRailSearchValueChange)) 256 else 128) or
                    (if (composer.f(railSearchPlaceholder)) 2048 else 1024) or
                    (if (composer.h(categories)) 16384 else 8192) or 0x30000
            val appliedModifier: r0.p_2?
            if (composer.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
                val base = r0.m_2.b
                val listState = E.G_2.a(composer)
                // Each remembered value below follows the same steps: composer.P() is compared
                // with empty, and only on a match is a new value built and stored with m0.
                var rememberedMap: Any? = composer.P()
                val empty = d0.m_2.a
                // The map is created once per composition slot and reused across recompositions.
                if (rememberedMap == empty) {
                    rememberedMap = LinkedHashMap<Any?, Any?>()
                    composer.m0(rememberedMap)
                }
                val rowsByCategory = rememberedMap as MutableMap<*, *>
                var rememberedScope: Any? = composer.P()
                // The scope from d0.s_2.p(composer) is stored once like the map, so
                // RailFocusHandler keeps the same coroutineScope across recompositions.
                if (rememberedScope == empty) {
                    rememberedScope = d0.s_2.p(composer)
                    composer.m0(rememberedScope)
                }
                val coroutineScope = rememberedScope as l8.y_2
                val currentCategories = d0.s_2.F(categories, composer)
                // currentEnabled is built from the constant true, so the handler's enabled input
                // does not depend on any argument.
                val currentEnabled = d0.s_2.F(true, composer)
                // SyncCategoryRows is rebuilt when composer.h reports a change for the map or for
                // categories. A new categories list therefore reaches the effect, while the map
                // stays the same instance.
                val changedRows = composer.h(rowsByCategory) or composer.h(categories)
                var syncEffect: Any? = composer.P()
                if (changedRows || syncEffect == empty) {
                    syncEffect = SyncCategoryRows(rowsByCategory, categories, null)
                    composer.m0(syncEffect)
                }
                // categories is passed as the third argument together with the effect built above.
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
                // railPadding sets only one of its four values, 24f; the other three are 0.0f.
                val railPadding = C.d_2.f(0.0f, 0.0f, 0.0f, 24f, 7)
                val changedCategories = composer.h(categories) or composer.h(rowsByCategory)
                var rowLambda: Any? = composer.P()
                // Like the sync effect, rowLambda is rebuilt only when categories or the map
                // report a change, and it receives both of them.
                if (changedCategories || rowLambda == empty) {
                    rowLambda = CategoryRowLambda(21, categories, rowsByCategory)
                    composer.m0(rowLambda)
                }
                // The flags keep dirty's bits for railTitle, railSearchValue,
                // onRailSearchValueChange and railSearchPlaceholder (masks 0xe, 0x70, 0x380,
                // 0x1c00) unchanged and add 0x6006000; categories' bits are not forwarded.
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
                // content runs with the remembered contentScope, so every recomposition hands it
                // the same RailContentScope instance, with 54 as its flags.
                content.e(contentScope, composer, 54)
                composer.p(true)
                composer.p(true)
                // As in the other composables, the restarter receives base rather than the passed
                // modifier after the body runs.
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
        fun addProvider(context: Context, currentProviderId: Long) {
            // a4 is built for ProviderSyncWorker and then filled in place: its c.e takes the input
            // data and its c.j the constraints, before d and a are called.
            val a4: h4.M_2 = h4.B_2(ProviderSyncWorker::class.java)

            // The provider id is passed to the worker under the key "provider_id".
            val pairs = arrayOf<Pair<String, Any?>>(Pair("provider_id", currentProviderId))
            val dataBuilder = A8.A_2(5)
            // dataBuilder.f takes the value first and the key second, so the pair is unpacked as
            // second, then first.
            val rotationDegree = pairs[0]
            dataBuilder.f(rotationDegree.second, rotationDegree.first)
            val mutableObjectArr = h4.j_2(dataBuilder.a)
            // i4.v_2.E is called on the built data before it is stored in a4.c.e.
            i4.v_2.E(mutableObjectArr)
            a4.c.e = mutableObjectArr

            // Besides h4.z.CONNECTED, the constraints pass four booleans, of which only the third
            // is true, two -1L values and an empty LinkedHashSet.
            val constraints = h4.e_2(
                q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L,
                M7.o_2.R0(LinkedHashSet<Any?>())
            )
            a4.c.j = constraints

            // 10000 milliseconds goes to a4.d before a() is called and its result cast to h4.C_2.
            // Example: provider 42 is enqueued under provider-sync-provider-42, so a second call
            // for 42 replaces that work, while a call for 43 gets its own name.
            val arrowColor = (a4.d(10000L, TimeUnit.MILLISECONDS) as h4.B_2).a() as h4.C_2
            // The provider id is part of the work name, so each provider has its own slot, and
            // REPLACE applies per provider.
            i4.t_2.l0(context).C("provider-sync-provider-${currentProviderId}", h4.o_2.REPLACE, arrowColor)
        }
    }
}
