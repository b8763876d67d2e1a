/*
 * Runs one of three callbacks chosen by `kind`, which is fixed at construction, and keeps its
 * inputs in untyped slots that are cast only when `invoke` runs. Kind 0 sets two boolean refs and
 * then hands the entry to the owner's `q`. Kind 1 refreshes the player and may start playback. Any
 * other kind stores the focus flag and then either launches a task or hides the keyboard.
 * `DestinationFilter` keeps destinations whose id is missing from the owner's `l_2` map.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.field.FocusGainedTask
import app.playback2.PlaybackUtils
import app.playback2.PlayerGuard
import app.playback2.PlayerViewModel
import app.playback2.StringResolver
import app.player.PlayerScreenKtLike
import kotlin.jvm.internal.Ref

/**
 * Shared single-argument callback; [kind] selects the behaviour:
 * 0 pops a back stack entry, 1 updates the player, anything else reacts to a focus change.
 */
@Suppress("UNCHECKED_CAST")
class EntryActionHandler : (Any?) -> Unit {
    /**
     * Decides how `invoke` casts the slots, so slots built for one kind will fail with a
     * ClassCastException under another kind.
     */
    val kind: Int
    val first: Any?
    val flag: Boolean
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: MutableState<*>,
        fourth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always builds kind 0. The slot order differs from the parameter order: `caught` goes into
     * `second`, `logger` into `third` and `delayJob` into `fourth`.
     */
    constructor(
        handshakeSent: Ref.BooleanRef,
        caught: Ref.BooleanRef,
        logger: G3.h_2,
        logBreadcrumbs: Boolean,
        delayJob: M7.k_2,
    ) {
        kind = 0
        first = handshakeSent
        second = caught
        third = logger
        flag = logBreadcrumbs
        fourth = delayJob
    }

    override operator fun invoke(entry: Any?) {
        when (kind) {
            0 -> {
                // Both refs are set to true before `q` runs, so they read true even if `q` throws.
                val e = entry as D3.k_2
                (first as Ref.BooleanRef).element = true
                (second as Ref.BooleanRef).element = true
                val savedStates = fourth as M7.k_2
                (third as G3.h_2).q(e, flag, savedStates)
            }
            1 -> {
                entry as x0.b_2
                val playerVm = first as PlayerViewModel
                PlayerGuard.refresh(playerVm)
                // When `flag` is true, the player is refreshed but playback is never started.
                if (!flag) {
                    // When the `third` state is true, `play` runs whatever `second` holds.
                    if ((third as MutableState<*>).value as Boolean) {
                        PlaybackUtils.play(playerVm)
                    } else if ((second as String) == "LIVE" && !PlayerScreenKtLike.readFlag(fourth as MutableState<*>)) {
                        // Reached only when `second` equals "LIVE" and `readFlag` returns false.
                        // Any other text, such as "VOD", falls through to `play`.
                        StringResolver.playLive(playerVm)
                    } else {
                        PlaybackUtils.play(playerVm)
                    }
                }
            }
            else -> {
                val event = entry as w0.C_2
                val focusState = event as w0.D_2
                // The focus value is written to `third` before branching, so the state changes
                // whether focus was gained or lost.
                val hasFocus = focusState.a()
                (third as MutableState<Boolean>).value = hasFocus
                if (focusState.a()) {
                    val task = FocusGainedTask(fourth as H.c_2, null)
                    l8.A_2.y(first as l8.y_2, null, null, task, 3)
                } else if (flag) {
                    // Hide the keyboard once focus is lost.
                    val keyboard = second as S0.P0_2?
                    if (keyboard != null) {
                        (keyboard as S0.r0_2).a()
                    }
                }
            }
        }
    }
}

/** Returns true for destinations whose id is not yet in the owner's back stack map. */
class DestinationFilter(val owner: G3.h_2, val kind: Int) : (Any?) -> Boolean {
    override operator fun invoke(entry: Any?): Boolean {
        // A destination passes only when `n.n.a` is not a key in `owner.l_2`.
        val n = entry as D3.w_2
        return when (kind) {
            0 -> !owner.l_2.containsKey(n.n.a)
            else -> !owner.l_2.containsKey(n.n.a)
        }
    }
}
