/*
 * Runs one of eleven screen callbacks chosen by `kind`. Inputs sit in untyped slots and are cast
 * only when `invoke` runs. The five-argument typed constructor always sets kind 10, which matches
 * no numbered branch, so it reaches `else`. Most branches return Unit, but kind 4 returns the
 * object built by `G.x_2` and the `else` branch returns a Boolean. The branches cover back-stack
 * tracking, drawing a cursor, copying fields into a target, handling keyboard actions, registering
 * a launcher, emitting list items, submitting a PIN and applying a pending delta.
 */
package app.screen

import android.graphics.Paint
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.entries.EntryItemContent
import app.ui.media.ItemTypeLambda
import app.pin.PinSubmitTask
import app.playback2.ItemKeySelector
import app.playback2.PlaybackSetting
import com.evvonia.domain.model.Season
import kotlin.jvm.internal.Ref
import kotlin.math.floor

/**
 * Shared single-argument callback; [kind] selects which of the screen callbacks runs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda : (Any?) -> Any? {
    /**
     * Values 0 to 9 select a numbered branch; every other value, including 10, runs `else`.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val state: Any?

    constructor(
        owner: J3.b_2,
        pending: Ref.ObjectRef<*>,
        consumed: Ref.FloatRef,
        logic: y.Z0_2,
        changed: Ref.BooleanRef,
    ) {
        // The `changed` ref is stored in `state`, which the `else` branch writes last.
        kind = 10
        first = owner
        second = pending
        third = consumed
        fourth = logic
        state = changed
    }

    /**
     * `state` comes first and `kind` comes last, unlike the field order.
     */
    constructor(
        state: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.state = state
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override operator fun invoke(entry: Any?): Any? {
        return when (kind) {
            0 -> {
                // The `state` ref is set to true before the lookup, even when the entry is not
                // found.
                val newEntry = entry as D3.k_2
                (state as Ref.BooleanRef).element = true
                val visibleEntries = first as ArrayList<Any?>
                // Finds the entry's position in the list held by `first`.
                val lastIndex = visibleEntries.indexOf(newEntry)
                val newlyVisible: List<Any?>
                if (lastIndex != -1) {
                    val lastVisibleIndex = second as Ref.IntRef
                    val start = lastVisibleIndex.element
                    val end = lastIndex + 1
                    // Takes the slice from the recorded index through the entry, inclusive. For
                    // example, with [A,B,C,D], a recorded index of 1 and entry C at index 2, the
                    // slice is [B,C] and the index becomes 3. An entry before the recorded index
                    // gives start > end, and `subList` throws.
                    newlyVisible = visibleEntries.subList(start, end)
                    lastVisibleIndex.element = end
                } else {
                    // A missing entry gives an empty slice and leaves the recorded index
                    // unchanged.
                    newlyVisible = emptyList()
                }
                // The entry's `n` goes to the owner's `a` together with the optional Bundle held
                // in `fourth`.
                val destination = newEntry.n
                (third as G3.h_2).a(destination, fourth as Bundle?, newEntry, newlyVisible)
                Unit
            }
            1 -> {
                // Draws the cursor as a vertical line snapped to the pixel grid.
                val drawScope = entry as R0.J_2
                drawScope.a()
                val alpha = (state as T.m_2).c.h()
                // When alpha is exactly zero, nothing is drawn.
                if (alpha != 0.0f) {
                    val selection = (second as h1.w_2).b
                    // Uses the high 32 bits of the packed value `b` as the position passed to `q`.
                    val offset = (first as h1.p_2).q((selection shr 32).toInt())
                    val layoutProxy = (third as K.Z_2).d()
                    // When there is no layout, an all-zero rectangle is used, so the line is
                    // placed at the left clamp bound.
                    val cursorRect = if (layoutProxy != null) {
                        layoutProxy.a.c(offset)
                    } else {
                        x0.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The stroke width is floored and then raised to at least 1. For example, 2.7
                    // gives 2 and 0.4 gives 1.
                    var width = floor(drawScope.C(K.l0_2.a).toDouble()).toFloat()
                    if (width < 1.0f) {
                        width = 1.0f
                    }
                    var lineX = width / 2
                    var candidateX = cursorRect.a + lineX
                    val canvasScope = drawScope.m
                    // The right bound is the float stored in the high 32 bits of `d()`, minus half
                    // the stroke.
                    val maxX = Float.fromBits((canvasScope.d() shr 32).toInt()) - lineX
                    // Clamps x into [half width, right bound]. With width 2, a right bound of 99
                    // and `cursorRect.a` at 120, x becomes 99. A candidate below 1 keeps x at 1.
                    if (candidateX > maxX) {
                        candidateX = maxX
                    }
                    if (!(candidateX < lineX)) {
                        lineX = candidateX
                    }
                    // Odd widths are centred on a half pixel and even widths on a whole pixel.
                    // Width 3 at 10.3 gives 10.5; width 2 at 10.6 gives 11.0.
                    val snappedX = if (width.toInt() % 2 == 1) {
                        floor(lineX.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(lineX.toDouble()).toFloat()
                    }
                    // Packs the snapped x into the high 32 bits and the rectangle's `b` into the
                    // low 32 bits. `end` does the same with `d`, giving a vertical segment.
                    val start = (snappedX.toRawBits().toLong() shl 32) or (cursorRect.b.toRawBits().toLong() and 0xffffffffL)
                    val end = (snappedX.toRawBits().toLong() shl 32) or (cursorRect.d.toRawBits().toLong() and 0xffffffffL)
                    val brush = fourth as y0.O_2
                    val canvas = canvasScope.m.c
                    var paint = canvasScope.p
                    // The paint is created once and cached in `canvasScope.p`, so later draws
                    // reuse it.
                    if (paint == null) {
                        paint = y0.w_2.g()
                        paint.q(1)
                        canvasScope.p = paint
                    }
                    // The brush applies alpha and the canvas size to the paint.
                    brush.a(alpha, canvasScope.d(), paint)
                    if (paint.p != null) {
                        paint.k(null)
                    }
                    if (paint.n != 3) {
                        paint.i(3)
                    }
                    // Each property is compared with the Android Paint in `m` first, so it is
                    // written only when it differs.
                    val nativePaint = paint.m as Paint
                    if (nativePaint.strokeWidth != width) {
                        paint.p(width)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        (paint.m as Paint).strokeMiter = 4.0f
                    }
                    if (paint.e() != 0) {
                        paint.n(0)
                    }
                    if (paint.f() != 0) {
                        paint.o(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.l(1)
                    }
                    // Draws the line between the two packed points.
                    canvas.e(start, end, paint)
                }
                Unit
            }
            2 -> {
                val target = entry as T.y_2
                val node = (first as T.e_2).a
                // Copies the four slots into the target. When `node` is null, `e`, `f` and `g`
                // become null.
                target.h = state as h1.w_2
                target.i_2 = second as h1.j_2
                target.c = third as E3.m_2
                target.d = fourth as K.p_2
                target.e = node?.B_3
                target.f = node?.C
                target.g = if (node != null) R0.l.h(node, S0.q0_2.s) as S0.V0_2 else null
                Unit
            }
            3 -> {
                entry as K.W
                (state as a8.a_2).b()
                (fourth as MutableState<Boolean>).value = false
                val keyboard = first as S0.P0_2?
                if (keyboard != null) {
                    (keyboard as S0.r0_2).a()
                }
                // The focus call on `third` runs only when `g` returns false.
                if (!(second as w0.p_2).g(6, true)) {
                    w0.y_2.a(third as w0.y_2)
                }
                Unit
            }
            4 -> {
                entry as d0.I_2
                val result = fourth as MutableState<*>
                // The callback wraps the `fourth` state, which it receives as a result holder.
                val callback = C3.c0_2(10, result)
                val contract = third as Q5.m_2
                // Registers with `first` under the `second` key and the `third` contract.
                val launcher = (first as d.g_2).c(second as String, contract, callback)
                val holder = state as e.a_2
                // The launcher is stored in the holder before `G.x_2` wraps it. That wrapped
                // object is this branch's return value.
                holder.a = launcher
                G.x_2(7, holder)
            }
            5 -> {
                entry as K.W
                (state as w0.p_2).b(8, true, true)
                (third as MutableState<Boolean>).value = false
                val keyboard = first as S0.P0_2?
                if (keyboard != null) {
                    (keyboard as S0.r0_2).a()
                }
                // After the action, the field text from the `fourth` state is trimmed and passed
                // on. Nothing is sent when no handler was supplied.
                val onSubmit = second as ((String) -> Any?)?
                if (onSubmit != null) {
                    onSubmit(((fourth as MutableState<*>).value as h1.w_2).a.n.trim().toString())
                }
                Unit
            }
            6 -> {
                val scope = entry as E.j_2
                // The list length sets the item count, and the key and content-type lambdas read
                // the same list by index.
                val keySelector = l8.t_2(17)
                val items = state as List<*>
                val size = items.size
                val key = K.K_2(24, keySelector, items)
                val contentType = ItemTypeLambda(16, items)
                val onClick = third as a8.a_2
                val extras = fourth as Map<*, *>
                val onOpen = first as a8.a_2
                val onSelect = second as (Any?) -> Any?
                val content = E3.F_2(items, onOpen, onSelect, onClick, extras, 1)
                scope.q(size, key, contentType, l0.g_2(2039820996, content, true))
                Unit
            }
            7 -> {
                val scope = entry as E.j_2
                val keySelector = ItemKeySelector(24)
                val items = state as List<*>
                val size = items.size
                // The season may be null. The two requesters and the selected state go to each
                // item's content.
                val key = K.K_2(28, keySelector, items)
                val contentType = ItemTypeLambda(19, items)
                val season = first as Season?
                val selected = fourth as MutableState<*>
                val firstRequester = second as w0.y_2
                val secondRequester = third as w0.y_2
                val content = E3.F_2(items, season, firstRequester, secondRequester, selected)
                scope.q(size, key, contentType, l0.g_2(802480018, content, true))
                Unit
            }
            8 -> {
                val scope = entry as E.j_2
                val keySelector = ItemKeySelector(22)
                val entries = state as S7.a_2
                // The count comes from `c()` on the entries, and the entries are passed twice into
                // the content.
                val count = (entries as M7.a_2).c()
                val key = K.K_2(27, keySelector, entries)
                val contentType = ItemTypeLambda(18, entries)
                val onAction = third as a8.a_2
                val requester = fourth as w0.y_2
                val selected = first as PlaybackSetting
                val onSelect = second as (Any?) -> Any?
                val content = EntryItemContent(entries, selected, onSelect, onAction, entries, requester, 2)
                scope.q(count, key, contentType, l0.g_2(802480018, content, true))
                Unit
            }
            9 -> {
                val pin = entry as String
                val value = fourth as String?
                val verifier = first as a8.e_2
                val onResult = second as (Any?) -> Any?
                val onDone = third as a8.a_2
                // Combines the typed PIN with the optional `fourth` value. The task is launched on
                // the scope held in `state`.
                val task = PinSubmitTask(verifier, pin, onResult, onDone, value, null)
                l8.A_2.y(state as l8.y_2, null, null, task, 3)
                Unit
            }
            else -> {
                // Applies the next pending delta and records whether it was consumed differently.
                val delta = entry as Float
                val owner = first as J3.b_2
                // When nothing is pending, the refs are left untouched and the branch returns
                // false.
                val next = J3.b_2.g(owner.f as n8.h_2)
                if (next != null) {
                    owner.h(next)
                    val accumulated = second as Ref.ObjectRef<Any?>
                    // The accumulator is replaced by its combination with `next`, so later calls
                    // build on it.
                    val combined = (accumulated.element as y.j0_2).a(next)
                    accumulated.element = combined
                    val logic = fourth as y.Z0_2
                    // The consumed amount is derived from the combined value through the logic's
                    // `e`, then `i`.
                    val consumed = logic.i(logic.e(combined.a))
                    (third as Ref.FloatRef).element = consumed
                    // `changed` is true when `y.i0_2.a` rejects the gap between the consumed
                    // amount and the requested delta.
                    val changed = !y.i0_2.a(consumed - delta)
                    (state as Ref.BooleanRef).element = changed
                }
                // Reports whether a pending value was applied.
                next != null
            }
        }
    }
}
