/*
 * Dispatches a single e(scope, composer, changed) entry point on caseId to one of nine bodies:
 * case 0 sets up scrolling state and returns a value, while every other case lays out rows,
 * columns, text and controls and returns L7.A_2.a. The untyped fields first and second are cast
 * inside each case to that body's inputs, so a caller must pair each caseId with matching argument
 * types or the cast throws. In most cases, flag only switches colors, sizes or an extra element.
 * Remembered values share one pattern: read with composer.P(), and rebuild and store with m0 when
 * it equals d0.m_2.a or a tracked input changed.
 */
package app.channels

import K.w0_2
import K.x0_2
import android.content.Context
import com.evvonia.domain.model.ActiveLiveSourceOption
import com.evvonia.domain.model.CastNames
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutSelection
import y.I0_2
import y.T0

/**
 * Several composable content lambdas sharing one class; [caseId] selects which body runs.
 */
class ComposeLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
    @JvmField val caseId: Int,
) : a8.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Only reorders its arguments into the primary constructor, so call sites with the Boolean in
     * second place reach the same four fields.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, caseId: Int) : this(first, second, flag, caseId)

    /**
     * Same as the other secondary constructor but with the Boolean first; field values do not
     * depend on which constructor was used.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, caseId: Int) : this(first, second, flag, caseId)

    /**
     * The when covers 0 through 7 explicitly; any other caseId, including negative values, runs
     * the else body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Every case needs this cast to succeed. The values below are read once and shared: empty
        // marks an unfilled remembered slot, modifier is the base for every layout chain, and unit
        // is the return value of every case except 0.
        val composer = composer as d0.r_2
        val empty = d0.m_2.a
        val modifier = r0.m_2.b
        val unit = L7.A_2.a
        when (caseId) {
            0 -> {
                // This b0 call is matched by the p(false) just before the return. Case 0 never
                // reads changed, unlike all other cases.
                composer.b0(-2137546592)
                val isRtl = composer.j(S0.q0_2.n) == o1.m_2.Rtl
                val scrollerPosition = first as x0_2
                val orientationState = scrollerPosition.f
                // Scrolling is reversed unless the orientation is vertical or the layout is right-to-left
                val reverseDirection = (orientationState.value as y.u0_2) == y.u0_2.Vertical || !isRtl
                // The value is rebuilt whenever composer.f reports a change for scrollerPosition,
                // or on the first pass when the slot still holds empty.
                val positionChanged = composer.f(scrollerPosition)
                var deltaConsumer = composer.P()
                if (positionChanged || deltaConsumer === empty) {
                    deltaConsumer = C.P_2(12, scrollerPosition)
                    composer.m0(deltaConsumer)
                }
                // deltaState wraps the remembered consumer, so the state object built below can
                // keep referring to it while the consumer itself is replaced.
                val deltaState = d0.s_2.F(deltaConsumer as a8.c_2<*, *>, composer)
                var rememberedState = composer.P()
                // There is no change check here, only the empty check, so this state is built once
                // for the slot and reused even if scrollerPosition changes.
                if (rememberedState === empty) {
                    val consumer = app.sync5.A0_2(deltaState, 12)
                    val state = y.o_2(consumer)
                    composer.m0(state)
                    rememberedState = state
                }
                val scrollableState = rememberedState as T0
                // Using or rather than || calls composer.f for both values on every pass, even
                // when the first already reports a change.
                val stateChanged = composer.f(scrollableState) or composer.f(scrollerPosition)
                var wrapper = composer.P()
                if (stateChanged || wrapper === empty) {
                    wrapper = w0_2(scrollableState, scrollerPosition)
                    composer.m0(wrapper)
                }
                // The third argument is true only when flag is set and scrollerPosition.b.h() is
                // nonzero; for example, a value of 0.0f disables it even with flag true.
                val result = I0_2.b(
                    wrapper as w0_2,
                    orientationState.value as y.u0_2,
                    flag && scrollerPosition.b.h() != 0.0f,
                    reverseDirection,
                    second as A.l,
                )
                composer.p(false)
                return result
            }
            1 -> {
                val changedFlags = changed as Int
                // The two arguments to S come from the changed bits: for changed = 16, 16 and 0x11
                // is 16, so the second argument is false; for 17 it is 17, so it is true, and
                // changed and 1 is 1. When S returns false, the else branch calls composer.V() and
                // nothing is laid out.
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The outer row is padded by 12 and 8 from the base modifier; its children are
                    // a weighted column holding the title and subtitle, followed by a status text.
                    val padded = C.d_2.w(modifier, 12f, 8f)
                    val rowPolicy = C.w0_2.a(C.j_2.e, r0.c_2.w, composer, 54)
                    val rowHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowModifier = r0.a_2.c(composer, padded)
                    val constructor = R0.g_2.b
                    // After f0, composer.S decides whether the node is created with k(constructor)
                    // or handed to p0; the setters below then run in a fixed order: measure
                    // policy, locals, hash, D, modifier.
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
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
                    d0.s_2.H(setModifier, composer, rowModifier)
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The column gets weight 1.0 with the true flag, so it takes the room left
                    // beside the status text.
                    val weighted = C.k0_2(1.0f, true)
                    val columnPolicy = C.A_2.a(C.j_2.c, r0.c_2.y, composer, 0)
                    val columnHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, weighted)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    d0.s_2.H(setLocals, composer, columnLocals)
                    // For this nested column, w1.a_2.b receives the hash and both hash setters in
                    // place of the separate y and D calls used for the row.
                    w1.a_2.b(columnHash, composer, setHash, composer, applyHash)
                    d0.s_2.H(setModifier, composer, columnModifier)
                    val option = first as ActiveLiveSourceOption
                    val title = option.title
                    val typographyLocal = d4.g0_2.a
                    val titleStyle = (composer.j(typographyLocal) as d4.f0_2).k
                    // The title uses y5.a_2.k only when both the state in second is false and flag
                    // is false; any other combination picks y5.a_2.a.
                    d4.e0_2.b(
                        title, null,
                        if (!((second as d0.Y<Boolean>).value) && !flag) y5.a_2.k else y5.a_2.a, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
                    )
                    var subtitle = option.subtitle
                    // A subtitle for which i8.k_2.C0 returns true is handled exactly like a null
                    // one, so no second line is emitted for it.
                    if (subtitle == null || i8.k_2.C0(subtitle)) {
                        subtitle = null
                    }
                    // Each branch calls b0 with its own key and then p(false), so both paths make
                    // the same sequence of calls whether or not a subtitle exists.
                    if (subtitle == null) {
                        composer.b0(-428263894)
                        composer.p(false)
                    } else {
                        composer.b0(-428263893)
                        val subtitleStyle = (composer.j(typographyLocal) as d4.f0_2).o
                        d4.e0_2.b(
                            subtitle, null, y5.a_2.m, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                            composer, 0, 0, 65530,
                        )
                        composer.p(false)
                    }
                    // This p(true) ends the weighted column; the status text that follows belongs
                    // to the outer row.
                    composer.p(true)
                    val status: String
                    // flag takes precedence over isEnabled: with flag set, the first resource
                    // string is shown even for a disabled option. An enabled option without flag
                    // gets an empty string that is still passed to the text call.
                    if (flag) {
                        status = A.f_2.f(composer, -52013190, 2131821197, composer, false)
                    } else if (option.isEnabled) {
                        composer.b0(-1612247349)
                        composer.p(false)
                        status = ""
                    } else {
                        status = A.f_2.f(composer, -52010583, 2131821255, composer, false)
                    }
                    val statusStyle = (composer.j(typographyLocal) as d4.f0_2).o
                    d4.e0_2.b(
                        status, null, if (flag) y5.a_2.a else y5.a_2.m, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        statusStyle, composer, 0, 0, 65530,
                    )
                    // This p(true) ends the outer row opened at the start of this case.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
            2 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The focused state starts false and is created once per slot; there is no
                    // change check, so it survives recompositions of this body.
                    var rememberedFocus = composer.P()
                    if (rememberedFocus === empty) {
                        rememberedFocus = d0.s_2.A(false)
                        composer.m0(rememberedFocus)
                    }
                    val focused = rememberedFocus as d0.Y<Boolean>
                    // The chain starts at full width and then applies w0.d_2.k with the value from
                    // second, before the focus callback is attached.
                    val focusModifier = w0.d_2.k(C.C0_2.e(modifier, 1.0f), second as w0.y_2)
                    var onFocusChanged = composer.P()
                    if (onFocusChanged === empty) {
                        // The callback is built from focused with argument 19 and stored once, so
                        // it keeps the same focused instance for as long as the slot is kept.
                        onFocusChanged = B5.a_2(focused, 19)
                        composer.m0(onFocusChanged)
                    }
                    val focusTracked = w0.d_2.t(focusModifier, onFocusChanged as a8.c_2<Any?, L7.A_2>)
                    // Focus drives both the background color and a border of width 3f; without
                    // focus, the border width is 0f and y0.q_2.f is used for both colors.
                    val highlightColor = if (focused.value) d5.a_2.j else y0.q_2.f
                    val shape = J.f_2.a
                    val bordered = w.v_2.i(
                        w.v_2.f(focusTracked, highlightColor, shape),
                        if (focused.value) 3f else 0f,
                        if (focused.value) d5.a_2.j else y0.q_2.f, shape,
                    )
                    // onClick is used twice: once inside the clickable modifier chain and once as
                    // the first argument to d4.M_2.a.
                    val onClick = first as a8.a_2<L7.A_2>
                    val clickable = M3.I_2.p(bordered, false, null, null, onClick, 7)
                    val defaultShape = d4.f_2.a
                    d4.M_2.a(
                        onClick, clickable, false, null, null, null,
                        d4.f_2.b(
                            if (focused.value) d5.a_2.j else if (flag) d5.a_2.q else d5.a_2.g,
                            y0.q_2.b, 0L, 0L, 0L, 0L, composer, 252,
                        ), null, null,
                        l0.h_2.d(-1541877536, b5.l(0, flag), composer), composer, 0, 384, 3964,
                    )
                } else {
                    composer.V()
                }
                return unit
            }
            3 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The row spans the full width, is padded by 14 on both axes, and uses a
                    // spacing of 10 between the icon and the label.
                    val fullWidth = C.C0_2.e(modifier, 1.0f)
                    val padding = 14f
                    val padded = C.d_2.w(fullWidth, padding, padding)
                    val rowPolicy = C.w0_2.a(C.j_2.g(10f), r0.c_2.w, composer, 54)
                    val rowHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowModifier = r0.a_2.c(composer, padded)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, rowLocals)
                    d0.s_2.y(composer, rowHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, rowModifier)
                    // flag switches the icon tint and the label color as a pair: d5.a_2.g and
                    // d5.a_2.k with flag, d5.a_2.l for both without it.
                    val tint = if (flag) d5.a_2.g else d5.a_2.l
                    val iconModifier = C.C0_2.m(modifier, 20f)
                    val icon = first as E0.f_2
                    val label = second as String
                    // second serves both as the icon's label argument and as the visible text, so
                    // it must be a String.
                    d4.z.a(icon, label, iconModifier, tint, composer, 384, 0)
                    val labelStyle = (composer.j(d4.g0_2.a) as d4.f0_2).i
                    d4.e0_2.b(
                        label, null, if (flag) d5.a_2.k else d5.a_2.l, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                        labelStyle, composer, 0, 3120, 55290,
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
            4 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Unlike the other cases, first may be null here, and null selects the message
                    // column instead of the player.
                    val player = first as Z5.A_2?
                    if (player != null) {
                        // This b0 call is matched by the second of the two p(false) calls below;
                        // the inner b0 chosen by flag is matched by the first.
                        composer.b0(-1751876184)
                        val resizeMode = Z5.L_2.FIT
                        val playerState = (second as d0.Y<*>).value as Z5.H_2
                        // The player is drawn with resize mode FIT and the current value of the
                        // state in second, cast to Z5.H_2.
                        a5.p_2.k(player, resizeMode, C.C0_2.c, playerState, null, composer, 432, 16)
                        if (flag) {
                            composer.b0(-1751545197)
                            // With flag set, an extra 22-size element is drawn after the player,
                            // using 2f and y5.a_2.a.
                            a0.x0_2.a(2f, 0, 390, 24, y5.a_2.a, 0L, composer, C.C0_2.m(modifier, 22f))
                        } else {
                            composer.b0(-1765463856)
                        }
                        composer.p(false)
                        composer.p(false)
                    } else {
                        composer.b0(-1751258292)
                        val centered = r0.c_2.z
                        val arrangement = C.j_2.g(4f)
                        // The column is padded by 12 through C.d_2.x with 0.0f and 2, and its
                        // items are spaced by 4.
                        val padded = C.d_2.x(modifier, 12f, 0.0f, 2)
                        val columnPolicy = C.A_2.a(arrangement, centered, composer, 54)
                        val columnHash = java.lang.Long.hashCode(composer.T)
                        val columnLocals = composer.l()
                        val columnModifier = r0.a_2.c(composer, padded)
                        val constructor = R0.g_2.b
                        composer.f0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.p0()
                        }
                        d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                        d0.s_2.H(R0.g_2.e, composer, columnLocals)
                        d0.s_2.y(composer, columnHash, R0.g_2.g)
                        d0.s_2.D(composer, R0.g_2.h)
                        d0.s_2.H(R0.g_2.d, composer, columnModifier)
                        // The message comes from a fixed string resource and is styled with
                        // n1.k_2(3), in color y5.a_2.m.
                        val message = app.playback2.V_2.O(2131821240, composer)
                        val messageStyle = (composer.j(d4.g0_2.a) as d4.f0_2).n
                        d4.e0_2.b(
                            message, null, y5.a_2.m, 0L, null, 0L, n1.k_2(3), 0L, 0, false, 0, 0, null,
                            messageStyle, composer, 0, 0, 65018,
                        )
                        // p(true) ends the column node, and p(false) then matches the b0 call with
                        // key -1751258292.
                        composer.p(true)
                        composer.p(false)
                    }
                } else {
                    composer.V()
                }
                return unit
            }
            5 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The outer column stacks the back control and the header row with a spacing
                    // of 20.
                    val spacing = C.j_2.g(20f)
                    val start = r0.c_2.y
                    val outerPolicy = C.A_2.a(spacing, start, composer, 6)
                    val outerHash = java.lang.Long.hashCode(composer.T)
                    val outerLocals = composer.l()
                    val outerModifier = r0.a_2.c(composer, modifier)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, outerPolicy)
                    val setLocals = R0.g_2.e
                    d0.s_2.H(setLocals, composer, outerLocals)
                    val setHash = R0.g_2.g
                    d0.s_2.y(composer, outerHash, setHash)
                    val applyHash = R0.g_2.h
                    d0.s_2.D(composer, applyHash)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, outerModifier)
                    val defaultShape = d4.f_2.a
                    // The back control's colors are built from 0.72f with d5.a_2.c and d5.a_2.k;
                    // first is used as its click callback.
                    val backColor = y0.q_2.b(0.72f, d5.a_2.c)
                    val primaryTextColor = d5.a_2.k
                    val backColors = d4.f_2.b(backColor, primaryTextColor, 0L, 0L, 0L, 0L, composer, 252)
                    val backContent = n5.h_2.a
                    Q5.m_2.e(
                        first as a8.a_2<L7.A_2>, null, false, null, null, null, backColors, null, null, backContent,
                        composer, 0, 894,
                    )
                    // The header row spaces the avatar box and the details column by 18.
                    val headerPolicy = C.w0_2.a(C.j_2.g(18f), r0.c_2.w, composer, 54)
                    val headerHash = java.lang.Long.hashCode(composer.T)
                    val headerLocals = composer.l()
                    val headerModifier = r0.a_2.c(composer, modifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, headerPolicy)
                    d0.s_2.H(setLocals, composer, headerLocals)
                    w1.a_2.b(headerHash, composer, setHash, composer, applyHash)
                    d0.s_2.H(setModifier, composer, headerModifier)
                    // The avatar size is 72 with flag and 96 without it, and the result is clipped
                    // with J.f_2.a before the d5.a_2.d background is applied.
                    val avatarModifier = w.v_2.f(
                        v0.f_2.b(C.C0_2.m(modifier, if (flag) 72f else 96f), J.f_2.a),
                        d5.a_2.d,
                        y0.w_2.b,
                    )
                    val avatarPolicy = C.r_2.d(r0.c_2.q, false)
                    val avatarHash = java.lang.Long.hashCode(composer.T)
                    val avatarLocals = composer.l()
                    val avatarNodeModifier = r0.a_2.c(composer, avatarModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, avatarPolicy)
                    d0.s_2.H(setLocals, composer, avatarLocals)
                    w1.a_2.b(avatarHash, composer, setHash, composer, applyHash)
                    d0.s_2.H(setModifier, composer, avatarNodeModifier)
                    val names = CastNames
                    val castState = second as d0.Y<*>
                    // The initials are always emitted from the name field a of the cast state,
                    // even when a portrait is drawn afterwards.
                    val initials = names.initialsOf((castState.value as n5.d_2).a)
                    val typographyLocal = d4.g0_2.a
                    val initialsStyle = (composer.j(typographyLocal) as d4.f0_2).g
                    d4.e0_2.b(
                        initials, null, d5.a_2.m, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, initialsStyle,
                        composer, 0, 0, 65530,
                    )
                    val portraitUrl = (castState.value as n5.d_2).c
                    // The image is requested only when c is non-null and i8.k_2.C0 returns false
                    // for it; otherwise only the empty b0 branch runs. Both paths end at the same
                    // p(false).
                    if (portraitUrl != null && !i8.k_2.C0(portraitUrl)) {
                        composer.b0(-532090398)
                        u4.k_2.a(
                            a5.p_2.t((castState.value as n5.d_2).c, composer),
                            (castState.value as n5.d_2).a,
                            C.C0_2.c,
                            composer,
                            1573248,
                        )
                    } else {
                        composer.b0(-536380860)
                    }
                    composer.p(false)
                    // This p(true) ends the avatar box, so the details column that follows becomes
                    // the header row's next child.
                    composer.p(true)
                    val detailsPolicy = C.A_2.a(C.j_2.g(6f), start, composer, 6)
                    val detailsHash = java.lang.Long.hashCode(composer.T)
                    val detailsLocals = composer.l()
                    val detailsModifier = r0.a_2.c(composer, modifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, detailsPolicy)
                    d0.s_2.H(setLocals, composer, detailsLocals)
                    w1.a_2.b(detailsHash, composer, setHash, composer, applyHash)
                    d0.s_2.H(setModifier, composer, detailsModifier)
                    d4.e0_2.b(
                        (castState.value as n5.d_2).a, null, primaryTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, (composer.j(typographyLocal) as d4.f0_2).e, composer, 0, 0, 65530,
                    )
                    val summary: String
                    // When flag b of the state is true, a fixed string is used. Otherwise, a
                    // formatted string receives the size of list d as its only argument; for
                    // example, a list of three entries passes 3.
                    if ((castState.value as n5.d_2).b) {
                        summary = A.f_2.f(composer, 376977468, 2131821332, composer, false)
                    } else {
                        composer.b0(376980515)
                        summary = app.playback2.V_2.P(
                            2131820650,
                            arrayOf<Any>((castState.value as n5.d_2).d.size),
                            composer,
                        )
                        composer.p(false)
                    }
                    val summaryStyle = (composer.j(typographyLocal) as d4.f0_2).k
                    d4.e0_2.b(
                        summary, null, d5.a_2.l, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, summaryStyle,
                        composer, 0, 0, 65530,
                    )
                    // The details column, header row and outer column are each opened in this case
                    // and not ended by a p(true) call in this branch; this call with three true
                    // arguments follows them.
                    l2.c_2.A(composer, true, true, true)
                } else {
                    composer.V()
                }
                return unit
            }
            6 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Only the item width depends on flag, 88 with it and 104 without; first must
                    // be a List and second a one-argument callback.
                    val itemWidth = if (flag) 88f else 104f
                    a5.p_2.b(first as List<*>, second as a8.c_2<Any?, L7.A_2>, null, itemWidth, composer, 0)
                } else {
                    composer.V()
                }
                return unit
            }
            7 -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The row spans the full width with padding of 14 and 12, and places the name
                    // and the toggle with C.j_2.e.
                    val padded = C.d_2.w(C.C0_2.e(modifier, 1.0f), 14f, 12f)
                    val rowPolicy = C.w0_2.a(C.j_2.e, r0.c_2.w, composer, 54)
                    val rowHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowModifier = r0.a_2.c(composer, padded)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, rowLocals)
                    d0.s_2.y(composer, rowHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, rowModifier)
                    val provider = first as Provider
                    val name = provider.name
                    val nameStyle = (composer.j(d4.g0_2.a) as d4.f0_2).k
                    val nameColor = y5.a_2.l
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The name gets weight 1.0 with the true flag, so it takes the space left
                    // after the toggle.
                    d4.e0_2.b(
                        name, C.k0_2(1.0f, true), nameColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, nameStyle,
                        composer, 0, 0, 65528,
                    )
                    val selectionState = second as d0.Y<*>
                    // composer.f is used for the state and composer.h for the provider; or makes
                    // both calls on every pass, and either reported change rebuilds the toggle
                    // callback.
                    val inputsChanged = composer.f(selectionState) or composer.h(provider)
                    var onToggle = composer.P()
                    if (inputsChanged || onToggle === empty) {
                        // The callback captures the provider and the selection state, so a stale
                        // pair would stay in the slot if either were left out of the check above.
                        onToggle = app.sync5.E_2(provider, selectionState, 1)
                        composer.m0(onToggle)
                    }
                    val toggle = onToggle as a8.a_2<L7.A_2>
                    // The toggle's checked value comes straight from flag, not from
                    // selectionState.
                    a0.z0_2.a(this.flag, toggle, null, false, null, composer, 0)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
            else -> {
                val changedFlags = changed as Int
                if (composer.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // A single column padded by 16 and 14, with spacing 4, holds one text line.
                    val padded = C.d_2.w(modifier, 16f, 14f)
                    val columnPolicy = C.A_2.a(C.j_2.g(4f), r0.c_2.y, composer, 6)
                    val columnHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, padded)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composer, columnLocals)
                    d0.s_2.y(composer, columnHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, columnModifier)
                    val shortcut = second as u5.p_2
                    // The Context comes from the composer via S0.O_2.b and is passed to u5.u_2.O
                    // with the selection and both parts of the shortcut.
                    val context = composer.j(S0.O_2.b) as Context
                    val colorButton: RemoteColorButton = shortcut.b
                    val text = u5.u_2.O(first as RemoteShortcutSelection, shortcut.a, colorButton, context)
                    val textStyle = (composer.j(d4.g0_2.a) as d4.f0_2).i
                    // With flag set, the text uses y5.a_2.a; without it, y5.a_2.k. This p(true)
                    // closes the column.
                    d4.e0_2.b(
                        text, null, if (flag) y5.a_2.a else y5.a_2.k, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65530,
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
        }
    }
}
