/*
 * Builds one of three UI panels from a single callable class, chosen by the variant number fixed
 * at construction: 0 gives a row of dialog action buttons, 1 gives a PIN entry panel with
 * indicator dots and a keypad, and any other value gives a scrollable two-column playback details
 * panel with edge hints. The untyped fields payload, handler, text, detail, extra, stateA and
 * stateB are cast to different types in each branch, so callers must pass values that match the
 * variant. The secondary constructor fixes the variant to 1 and maps its typed arguments onto
 * these fields. Each branch pairs every open call on the composer with a matching close call and
 * returns L7.A_2.a.
 */
package app.player2

import C.C0_2
import E5.PinInputLambda
import K.ScrollKeyLambda
import Z5.VideoStats
import d0.d1_2
import d5.PanelColors
import d5.PanelDimens
import java.io.File
import app.playback2.PlaybackDebugInfo
import app.playback2.W2_2
import app.playback.ui.InfoRowsKt
import w.R0_2
import y5.AppColors

/**
 * The same field means different things per variant. In 0, payload is a nullable File, handler the
 * export callback, text a name, detail an optional retry action and extra the copy action. In 1,
 * text is the title, payload the message under the dots, handler goes into J0.c_2.e, detail is the
 * submit action and stateA holds the PIN String. Otherwise payload, handler, text, detail and
 * extra are cast to w0.y_2, l8.y_2, R0_2, PlaybackDebugInfo and VideoStats, and stateA and stateB
 * hold Booleans.
 */
class PlayerPanelLambda(
    @JvmField val payload: Any?,
    @JvmField val handler: Any?,
    @JvmField val text: Any?,
    @JvmField val detail: Any?,
    @JvmField val extra: Any?,
    @JvmField val stateA: d1_2,
    @JvmField val stateB: d1_2,
    @JvmField val variant: Int
) : a8.f_2 {

    /**
     * The argument order differs from the primary constructor: the second argument becomes text
     * (the title) and the third becomes payload (the message under the dots). Swapping them at a
     * call site would show the message as the title. The variant is always 1 here.
     */
    constructor(
        handler: a8.c_2,
        text: String?,
        payload: String?,
        detail: a8.a_2,
        stateA: d0.Y,
        stateB: d0.Y,
        extra: w0.y_2
    ) : this(payload, handler, text, detail, extra, stateA, stateB, 1)

    /**
     * Dispatches on variant and draws that branch through composerArg. receiver is read only in
     * variant 1, where it is the incoming modifier. changedArg must be an Int, and composerArg
     * must be a d0.r_2 in every branch.
     */
    override fun e(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every stored lambda below is compared to this value by identity. A new lambda is built
        // and handed to composer.m0 when the value from composer.P is this marker, or when the
        // checked inputs changed.
        val emptyMarker = d0.m_2.a
        when (variant) {
            0 -> {
                // Action buttons of the premium dialog
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // The second argument is false only when bit 16 is set and bit 1 is clear: changed
                // 16 gives 16 & 0x11 = 16, so false; 17 gives 17, so true; 0 gives 0, so true.
                // When S returns false, the else branch calls composer.V() and draws nothing.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val labelExport = app.playback2.V_2.O(2131821119, composer)
                    val file = payload as File?
                    val isEnabled = file != null
                    val onExport = handler as a8.c_2
                    val name = text as String?
                    val inputsChanged = composer.h(file) or composer.f(onExport) or composer.f(name)
                    var exportAction = composer.P()
                    val state = stateA as d0.Y
                    // The export lambda captures file, onExport, name and state. It is rebuilt
                    // when any of the three checked inputs changes, so it never acts on a stale
                    // file or name.
                    if (inputsChanged || exportAction === emptyMarker) {
                        exportAction = FileActionLambda(file, onExport, name, state, 1)
                        composer.m0(exportAction)
                    }
                    // The fifth argument is true only for this button. The final two ints differ
                    // per button (24576, 8 here) and are passed through unchanged.
                    DialogButtonKt.actionButton(labelExport, exportAction as a8.a_2, isEnabled, false, true, composer, 24576, 8)
                    val labelClose = app.playback2.V_2.O(2131821111, composer)
                    val isCloseEnabled = file != null
                    var closeAction = composer.P()
                    // No input check here: the close lambda is built only when the stored value is
                    // the marker. It captures the two state objects, not their values, so later
                    // value changes still reach it.
                    if (closeAction === emptyMarker) {
                        closeAction = StateActionLambda(state, stateB as d0.Y, 0)
                        composer.m0(closeAction)
                    }
                    DialogButtonKt.actionButton(labelClose, closeAction as a8.a_2, isCloseEnabled, false, false, composer, 48, 24)
                    val onRetry = detail as a8.a_2?
                    if (onRetry == null) {
                        composer.b0(-680320982)
                    } else {
                        composer.b0(-680320981)
                        val labelRetry = app.playback2.V_2.O(2131821116, composer)
                        // The retry button always passes false as its third argument, unlike the
                        // export and close buttons, which follow file != null.
                        DialogButtonKt.actionButton(labelRetry, onRetry, false, false, false, composer, 0, 28)
                    }
                    composer.p(false)
                    val labelCopy = app.playback2.V_2.O(2131821810, composer)
                    // The copy button is drawn on every pass. Casting a null extra to the non-null
                    // a8.a_2 throws, so variant 0 needs a non-null extra.
                    DialogButtonKt.actionButton(labelCopy, extra as a8.a_2, false, false, false, composer, 0, 28)
                } else {
                    composer.V()
                }
                return L7.A_2.a
            }
            1 -> {
                // PIN entry panel: title, indicator dots, optional error and keypad
                val modifier = receiver as r0.p_2
                val composer = composerArg as d0.r_2
                var changed = changedArg as Int
                // When bits 1 and 2 (value 6) are both clear, the modifier is checked and bit 4 or
                // bit 2 is set. For example, changedArg 0 with composer.f(modifier) true gives
                // changed 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(modifier)) 4 else 2
                }
                // 0x13 masks bits 16, 2 and 1, and the result equals 18 only when bits 16 and 2
                // are set and bit 1 is clear. The traced value 4 gives 0, so the panel is drawn.
                // The value 18 gives 18, so composer.V() at the end of this branch runs instead.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val keyModifier = J0.c_2.e(modifier, handler as a8.c_2)
                    val panelColor = AppColors.surface
                    val mediumSpace = 16f
                    // The same J.f_2.a(mediumSpace) value shapes the background here and the
                    // border on the next call, so both follow one outline.
                    val background = w.v_2.f(keyModifier, panelColor, J.f_2.a(mediumSpace))
                    val borderWidth = 1f
                    val contentColor = y0.q_2.c
                    // The border sits outside the background, and C.d_2.v with 24f wraps both. The
                    // result is the modifier of the outer box opened below.
                    val panelModifier = C.d_2.v(
                        w.v_2.i(background, borderWidth, y0.q_2.b(0.1f, contentColor), J.f_2.a(mediumSpace)),
                        24f
                    )
                    // Each layout node in this method is built in the same order. Compute a
                    // policy, composer.T.hashCode(), composer.l() and a materialized modifier.
                    // Then call composer.f0(), then k(nodeFactory) when composer.S is true or p0()
                    // otherwise. Then apply policy, locals, hash, the h setter and the modifier
                    // through d0.s_2. A later composer.p(true) closes the node, and children built
                    // in between belong to it.
                    val boxPolicy = C.r_2.d(r0.c_2.q, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = r0.a_2.c(composer, panelModifier)
                    val nodeFactory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = R0.g_2.e
                    d0.s_2.H(setLocals, composer, boxLocals)
                    val setHash = R0.g_2.g
                    d0.s_2.y(composer, boxHash, setHash)
                    val applyHash = R0.g_2.h
                    d0.s_2.D(composer, applyHash)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, boxModifier)

                    val centerAlignment = r0.c_2.z
                    val wideSpace = 20f
                    val columnArrangement = C.j_2.g(wideSpace)
                    val modifierCompanion = r0.m_2.b
                    // The column spaces its children 20f apart and uses centerAlignment. It holds
                    // the title, the dots row, the optional message, the keypad grid and the
                    // submit button, in that order.
                    val columnPolicy = C.A_2.a(columnArrangement, centerAlignment, composer, 54)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, modifierCompanion)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    d0.s_2.H(setLocals, composer, columnLocals)
                    d0.s_2.y(composer, columnHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, columnModifier)

                    var title = text as String?
                    if (title == null) {
                        composer.b0(-1421296309)
                        title = app.playback2.V_2.O(2131821453, composer)
                        composer.p(false)
                    } else {
                        composer.b0(-1421296588)
                        composer.p(false)
                    }
                    // The title uses contentColor and the g style read from composer.j(d4.g0_2.a),
                    // cast to d4.f0_2.
                    d4.e0_2.b(title, null, contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.j(d4.g0_2.a) as d4.f0_2).g, composer, 384, 0, 65530)

                    // The dots row spaces its dots mediumSpace (16f) apart. The b0 just below
                    // wraps the loop and is closed at p(false) after it, followed by p(true) for
                    // this row node.
                    val dotsPolicy = C.w0_2.a(C.j_2.g(mediumSpace), r0.c_2.w, composer, 54)
                    val dotsHash = composer.T.hashCode()
                    val dotsLocals = composer.l()
                    val dotsModifier = r0.a_2.c(composer, modifierCompanion)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, dotsPolicy)
                    d0.s_2.H(setLocals, composer, dotsLocals)
                    d0.s_2.y(composer, dotsHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, dotsModifier)
                    composer.b0(18827378)
                    val pin = stateA as d0.Y
                    // One dot per PIN digit, filled once that digit is entered
                    for (index in 0 until 4) {
                        // pin.value must be a String. With "12", dots 0 and 1 are filled and dots
                        // 2 and 3 are not. With four or more characters, all four dots are filled,
                        // and no dot is added past the fourth.
                        val filled = index < (pin.value as String).length
                        val dotModifier = C0_2.m(modifierCompanion, wideSpace)
                        val circle = J.f_2.a
                        // Filled dots use AppColors.accent for both fill and border. Empty dots
                        // pass 0.1f for the fill and 0.3f for the border to y0.q_2.b with
                        // y0.q_2.c.
                        C.r_2.a(
                            w.v_2.i(
                                w.v_2.f(
                                    v0.f_2.b(dotModifier, circle),
                                    if (filled) AppColors.accent else y0.q_2.b(0.1f, y0.q_2.c),
                                    y0.w_2.b
                                ),
                                borderWidth,
                                if (filled) AppColors.accent else y0.q_2.b(0.3f, y0.q_2.c),
                                circle
                            ),
                            composer, 0
                        )
                    }
                    composer.p(false)
                    composer.p(true)

                    val message = payload as String?
                    if (message != null) {
                        composer.b0(-1109495569)
                        val messageStyle = (composer.j(d4.g0_2.a) as d4.f0_2).k
                        d4.e0_2.b(message, null, AppColors.errorText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            messageStyle, composer, 0, 0, 65530)
                    } else {
                        composer.b0(-1114066240)
                    }
                    composer.p(false)

                    // Twelve entries. The empty string at position 9 and "0" at position 10 are
                    // placed so that "0" lands in the middle of the last row.
                    val keys = app.playback2.P_2.D("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232b")
                    var keyHandler = composer.P()
                    val entryState = stateB as d0.Y
                    // The key handler is built once, with 20 and the two state objects, and is not
                    // rebuilt when inputs change. It reads entryState and pin through these shared
                    // objects, so it keeps working as the PIN changes.
                    if (keyHandler === emptyMarker) {
                        keyHandler = PinInputLambda(20, entryState, pin)
                        composer.m0(keyHandler)
                    }
                    val onKey = keyHandler as a8.c_2
                    val gap = 8f
                    // The grid column spaces rows 8f apart, the same gap used between keys in a
                    // row.
                    val gridPolicy = C.A_2.a(C.j_2.g(gap), r0.c_2.y, composer, 6)
                    val gridHash = composer.T.hashCode()
                    val gridLocals = composer.l()
                    val gridModifier = r0.a_2.c(composer, modifierCompanion)
                    val gridFactory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(gridFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, gridPolicy)
                    d0.s_2.H(R0.g_2.e, composer, gridLocals)
                    d0.s_2.y(composer, gridHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, gridModifier)
                    composer.b0(2133648596)
                    // Keypad laid out in rows of three keys
                    val rows = M7.o_2.i0(keys, 3)
                    // The row count is read once before the loop. Each row opens its own node,
                    // plus a b0 group that is closed by p(false) and then p(true) at the end of
                    // the row.
                    val size = rows.size
                    var rowIndex = 0
                    while (rowIndex < size) {
                        val row = rows[rowIndex]
                        rowIndex++
                        val rowArrangement = C.j_2.g(gap)
                        val rowModifier = C0_2.e(modifierCompanion, 1.0f)
                        val rowPolicy = C.w0_2.a(rowArrangement, r0.c_2.v, composer, 6)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowMaterialized = r0.a_2.c(composer, rowModifier)
                        val rowFactory = R0.g_2.b
                        composer.f0()
                        if (composer.S) {
                            composer.k(rowFactory)
                        } else {
                            composer.p0()
                        }
                        d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                        d0.s_2.H(R0.g_2.e, composer, rowLocals)
                        d0.s_2.y(composer, rowHash, R0.g_2.g)
                        d0.s_2.D(composer, R0.g_2.h)
                        d0.s_2.H(R0.g_2.d, composer, rowMaterialized)
                        composer.b0(869270152)
                        // Every row element is cast to List<String>.
                        for (key in row as List<String>) {
                            val isFirstKey = key == "1"
                            if (!(1.0f > 0.0)) {
                                D.a_2.a("invalid weight; must be greater than zero")
                            }
                            // Every key cell, including the empty one, gets the same C.k0_2(1.0f,
                            // true) value, so no key is treated differently from the others in its
                            // row.
                            val weight = C.k0_2(1.0f, true)
                            val keyPolicy = C.r_2.d(r0.c_2.m, false)
                            val keyHash = composer.T.hashCode()
                            val keyLocals = composer.l()
                            val keyMaterialized = r0.a_2.c(composer, weight)
                            val keyFactory = R0.g_2.b
                            composer.f0()
                            if (composer.S) {
                                composer.k(keyFactory)
                            } else {
                                composer.p0()
                            }
                            d0.s_2.H(R0.g_2.f, composer, keyPolicy)
                            d0.s_2.H(R0.g_2.e, composer, keyLocals)
                            d0.s_2.y(composer, keyHash, R0.g_2.g)
                            d0.s_2.D(composer, R0.g_2.h)
                            d0.s_2.H(R0.g_2.d, composer, keyMaterialized)
                            // The empty key still opens a cell node and fills it with a 48f
                            // spacer. This keeps the cell count per row at three, so "0" is not
                            // shifted left.
                            if (key.length == 0) {
                                // Empty slot left of "0"
                                composer.b0(-871564565)
                                C.d_2.g(composer, C0_2.g(C0_2.e(modifierCompanion, 1.0f), 48f))
                                composer.p(false)
                            } else {
                                composer.b0(-871376395)
                                // Both lambdas for a key are rebuilt only when composer.f(key)
                                // reports a change. They carry the shared onKey and the key text,
                                // and differ only in the last argument: 0 for the button's own
                                // action, 1 for the clickable modifier.
                                val keyChanged = composer.f(key)
                                var pressAction = composer.P()
                                if (keyChanged || pressAction === emptyMarker) {
                                    pressAction = KeyActionLambda(onKey, key, 0)
                                    composer.m0(pressAction)
                                }
                                val onPress = pressAction as a8.a_2
                                // Only key "1" chains w0.d_2.k with extra (the w0.y_2 passed to
                                // the secondary constructor). Every other key uses the bare
                                // companion.
                                val buttonModifier = C0_2.e(modifierCompanion, 1.0f).d(
                                    if (isFirstKey) w0.d_2.k(modifierCompanion, extra as w0.y_2) else modifierCompanion
                                )
                                val clickChanged = composer.f(key)
                                var clickAction = composer.P()
                                if (clickChanged || clickAction === emptyMarker) {
                                    clickAction = KeyActionLambda(onKey, key, 1)
                                    composer.m0(clickAction)
                                }
                                // The clickable modifier takes the lambda built with 1, and the
                                // button's first argument takes the one built with 0, so both
                                // inputs reach onKey.
                                val clickableModifier = M3.I_2.p(buttonModifier, false, null, null, clickAction as a8.a_2, 7)
                                val keyColor = y0.q_2.c
                                // Key colors pass 0.08f with y0.q_2.c and 0.35f with
                                // AppColors.accent to y0.q_2.b. Content is drawn by
                                // TextContentLambda(key, 1), wrapped with l0.h_2.d.
                                d4.M_2.a(onPress, clickableModifier, false, null, null, null,
                                    d4.f_2.b(y0.q_2.b(0.08f, keyColor), keyColor, y0.q_2.b(0.35f, AppColors.accent), keyColor,
                                        0L, 0L, composer, 240),
                                    null, null, l0.h_2.d(588652315, TextContentLambda(key, 1), composer), composer, 0, 384, 3964)
                                composer.p(false)
                            }
                            // Closes the key cell node. The p(false) and p(true) that follow close
                            // the row's group and its node, and the pair after the loop closes the
                            // grid's group and the grid node.
                            composer.p(true)
                        }
                        composer.p(false)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)

                    // detail must be a non-null a8.a_2 in variant 1. The submit lambda combines it
                    // with entryState, using 16, and is rebuilt only when composer.f(submit)
                    // reports a change.
                    val submit = detail as a8.a_2
                    val submitChanged = composer.f(submit)
                    var submitAction = composer.P()
                    if (submitChanged || submitAction === emptyMarker) {
                        submitAction = ActionLambda(submit, entryState, 16)
                        composer.m0(submitAction)
                    }
                    val onSubmit = submitAction as a8.a_2
                    // The same onSubmit goes to both the clickable modifier and the button's own
                    // action, as with the keys.
                    val submitModifier = M3.I_2.p(modifierCompanion, false, null, null, onSubmit, 7)
                    val transparent = y0.q_2.f
                    val submitColor = y0.q_2.c
                    val submitColors = d4.f_2.b(transparent, y0.q_2.b(0.7f, submitColor), y0.q_2.b(0.12f, submitColor),
                        submitColor, 0L, 0L, composer, 240)
                    // The submit border uses PanelDimens.borderWidth and AppColors.focusBorder,
                    // and the button's content is PanelComposables.confirmContent.
                    val submitBorder = d4.f_2.a(null,
                        d4.c_2(w.v_2.a(PanelDimens.borderWidth, AppColors.focusBorder), null, 6), composer, 29)
                    d4.M_2.a(onSubmit, submitModifier, false, d4.f_2.d(29, 1.06f), null, null, submitColors, submitBorder,
                        null, PanelComposables.confirmContent, composer, 0, 384, 3436)
                    // The first p(true) closes the centered column and the second closes the outer
                    // box opened near the start of this branch.
                    composer.p(true)
                    composer.p(true)
                    return L7.A_2.a
                }
                // This is reached only when the S check above is false, and nothing is drawn.
                composer.V()
                return L7.A_2.a
            }
            else -> {
                // Player overlay panel with playback details
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // Uses the same bit test as variant 0: false only when bit 16 is set and bit 1 is
                // clear.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifierCompanion = r0.m_2.b
                    // The outer box holds both the scrolling column and the two hint overlays. Its
                    // box scope, read below, is used to align the hints.
                    val panelModifier = C0_2.e(C0_2.i(modifierCompanion, 0f, 420f, 1), 1.0f)
                    val boxPolicy = C.r_2.d(r0.c_2.m, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = r0.a_2.c(composer, panelModifier)
                    val nodeFactory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = R0.g_2.e
                    d0.s_2.H(setLocals, composer, boxLocals)
                    val setHash = R0.g_2.g
                    d0.s_2.y(composer, boxHash, setHash)
                    val applyHash = R0.g_2.h
                    d0.s_2.D(composer, applyHash)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, boxModifier)
                    val boxScope = C.w_2.a
                    // payload is cast to w0.y_2 and chained through w0.d_2.k before w.v_2.o, as
                    // variant 1 does with extra for key "1".
                    val focusModifier = w.v_2.o(
                        w0.d_2.k(C0_2.e(modifierCompanion, 1.0f), payload as w0.y_2), false, null, 3
                    )
                    val coroutineScope = handler as l8.y_2
                    val scopeChanged = composer.h(coroutineScope)
                    val scrollState = text as R0_2
                    // The scroll key lambda is rebuilt when the coroutine scope or scrollState
                    // changes, so it never holds a replaced scope or scroll state.
                    val inputsChanged = scopeChanged or composer.f(scrollState)
                    var keyAction = composer.P()
                    if (inputsChanged || keyAction === emptyMarker) {
                        keyAction = ScrollKeyLambda(25, coroutineScope, scrollState)
                        composer.m0(keyAction)
                    }
                    // The key handler goes on focusModifier first, and w.v_2.s with scrollState is
                    // applied to the result, so one modifier chain carries both.
                    val scrollModifier = w.v_2.s(J0.c_2.e(focusModifier, keyAction as a8.c_2), scrollState, true)
                    val verticalPadding = 14f
                    // The 14f is applied to the top and bottom only. The start and end values are
                    // 0f.
                    val paddedModifier = C.d_2.z(0f, verticalPadding, 0f, verticalPadding, 5, scrollModifier)
                    val columnArrangement = C.j_2.g(10f)
                    val startAlignment = r0.c_2.y
                    val columnPolicy = C.A_2.a(columnArrangement, startAlignment, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, paddedModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    d0.s_2.H(setLocals, composer, columnLocals)
                    d0.s_2.y(composer, columnHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, columnModifier)

                    // The title style copies the n typography style with W2_2.z(11) and the
                    // 16777213 mask, and is drawn bold in PanelColors.sectionTitle.
                    val panelTitle = app.playback2.V_2.O(2131821543, composer)
                    val headerColor = PanelColors.sectionTitle
                    val typography = d4.g0_2.a
                    val titleStyle = c1.O_2.a((composer.j(typography) as d4.f0_2).n, 0L, W2_2.z(11), null, null, 0L, 0L,
                        null, null, 16777213)
                    val bold = g1.u_2.t
                    d4.e0_2.b(panelTitle, null, headerColor, 0L, bold, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65498)
                    // detail must be a PlaybackDebugInfo here.
                    val info = detail as PlaybackDebugInfo
                    composer.b0(-1251825660)
                    // Resolved once, inside its own group, before the two-column row is opened,
                    // then shown later as the value of a right-column row.
                    val trackLabel = app.playback2.V_2.O(2131821513, composer)
                    composer.p(false)

                    val rowModifier = C0_2.e(modifierCompanion, 1.0f)
                    // This row holds the left and right columns, 20f apart, each built with C0_2.e
                    // and 0.48f.
                    val rowPolicy = C.w0_2.a(C.j_2.g(20f), r0.c_2.v, composer, 6)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = r0.a_2.c(composer, rowModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                    d0.s_2.H(setLocals, composer, rowLocals)
                    d0.s_2.y(composer, rowHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, rowMaterialized)

                    // Left column
                    val leftModifier = C0_2.e(modifierCompanion, 0.48f)
                    val smallSpace = 3f
                    // Both columns space their rows smallSpace (3f) apart and align to
                    // startAlignment.
                    val leftPolicy = C.A_2.a(C.j_2.g(smallSpace), startAlignment, composer, 6)
                    val leftHash = composer.T.hashCode()
                    val leftLocals = composer.l()
                    val leftMaterialized = r0.a_2.c(composer, leftModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, leftPolicy)
                    d0.s_2.H(setLocals, composer, leftLocals)
                    d0.s_2.y(composer, leftHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, leftMaterialized)
                    InfoRowsKt.sectionHeader(app.playback2.V_2.O(2131821538, composer), composer, 0)
                    val channelName = info.channelName
                    // The channel row is drawn only when i8.k_2.C0 returns false for the value.
                    // The same rule applies to channelGroup and userAgent below.
                    if (!i8.k_2.C0(channelName)) {
                        composer.b0(1289744732)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821532, composer), channelName, 0, composer, 0, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    val channelGroup = info.channelGroup
                    if (!i8.k_2.C0(channelGroup)) {
                        composer.b0(1289967095)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821540, composer), channelGroup, 0, composer, 0, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    InfoRowsKt.sectionHeader(app.playback2.V_2.O(2131821536, composer), composer, 0)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821519, composer), info.sourceType.name, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821504, composer), info.streamUrl, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821542, composer), info.mimeType, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821541, composer), info.playerName, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821524, composer), info.decoderName, 0, composer, 0, 4)
                    val userAgent = info.userAgent
                    if (!i8.k_2.C0(userAgent)) {
                        composer.b0(1290928374)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821506, composer), userAgent, 0, composer, 0, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    // The retry count row is always drawn, even at 0. The reconnect row below
                    // appears only for a count above 0.
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821505, composer), info.retryCount.toString(), 0, composer, 0, 4)
                    val reconnects = info.reconnectCount
                    if (reconnects > 0) {
                        composer.b0(1291285990)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821515, composer), reconnects.toString(), 0, composer, 0, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    InfoRowsKt.sectionHeader(app.playback2.V_2.O(2131821539, composer), composer, 0)
                    val sizeLabel = app.playback2.V_2.O(2131821534, composer)
                    // extra must be a VideoStats. Its fields feed rows in both columns.
                    val stats = extra as VideoStats
                    // For example, width 1920 and height 1080 show as "1920x1080".
                    InfoRowsKt.infoRow(sizeLabel, "${stats.width}x${stats.height}", 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821546, composer), stats.videoCodec, 0, composer, 0, 4)
                    // The bitrate is divided by 1000 before " kbps" is appended, so 2500000 shows
                    // as 2500.
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821545, composer), "${stats.bitrate / 1000} kbps", 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821520, composer), stats.frameRate.toString(), 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821547, composer), info.droppedFrames.toString(), 0, composer, 0, 4)
                    val loadTime = info.loadTimeMs
                    // Load time and TTFF rows appear only for values above 0. TTFF uses a literal
                    // label rather than a string resource, and passes 6 instead of 0 as the first
                    // flag.
                    if (loadTime > 0L) {
                        composer.b0(1292265931)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821523, composer), "$loadTime ms", 0, composer, 0, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    val timeToFirstFrame = stats.timeToFirstFrameMs
                    if (timeToFirstFrame > 0L) {
                        composer.b0(1292476142)
                        InfoRowsKt.infoRow("TTFF", "$timeToFirstFrame ms", 0, composer, 6, 4)
                    } else {
                        composer.b0(1246356977)
                    }
                    composer.p(false)
                    // Closes the left column. The right column is opened next as a sibling inside
                    // the same row.
                    composer.p(true)

                    // Right column
                    val rightModifier = C0_2.e(modifierCompanion, 0.48f)
                    val rightPolicy = C.A_2.a(C.j_2.g(smallSpace), startAlignment, composer, 6)
                    val rightHash = composer.T.hashCode()
                    val rightLocals = composer.l()
                    val rightMaterialized = r0.a_2.c(composer, rightModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, rightPolicy)
                    d0.s_2.H(setLocals, composer, rightLocals)
                    d0.s_2.y(composer, rightHash, setHash)
                    d0.s_2.D(composer, applyHash)
                    d0.s_2.H(setModifier, composer, rightMaterialized)
                    InfoRowsKt.sectionHeader(app.playback2.V_2.O(2131821535, composer), composer, 0)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821507, composer), stats.audioCodec, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821508, composer), info.audioTrack, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821509, composer), info.subtitleTrack, 0, composer, 0, 4)
                    val availabilityLabel = app.playback2.V_2.O(2131821521, composer)
                    // With the flag set and source "X", this shows "Available (X)". A null source
                    // shows "Available", and a cleared flag shows "Unavailable" whatever the
                    // source.
                    val availability = if (info.externalAudioAvailable) {
                        info.externalAudioSource?.let { "Available ($it)" } ?: "Available"
                    } else {
                        "Unavailable"
                    }
                    InfoRowsKt.infoRow(availabilityLabel, availability, 0, composer, 0, 4)
                    val modeLabel = app.playback2.V_2.O(2131821518, composer)
                    val mode = info.audioMode
                    InfoRowsKt.infoRow(modeLabel, mode, 0, composer, 0, 4)
                    InfoRowsKt.infoRow(app.playback2.V_2.O(2131821511, composer), trackLabel, 0, composer, 0, 4)
                    val delayLabel = app.playback2.V_2.O(2131821510, composer)
                    val delay = info.audioDelayMs
                    // A positive delay gets a leading plus sign, so 120 shows "+120 ms". A
                    // negative one keeps its own minus, so -80 shows "-80 ms". Zero shows "0 ms".
                    InfoRowsKt.infoRow(
                        delayLabel,
                        if (delay > 0) "+$delay ms" else if (delay < 0) "$delay ms" else "0 ms",
                        0, composer, 0, 4
                    )
                    // Any audio mode other than exactly "DEFAULT" adds one more row of two
                    // resource strings, drawn with 3 and 384 like the error row below.
                    if (mode != "DEFAULT") {
                        composer.b0(-2068875631)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821516, composer), app.playback2.V_2.O(2131821517, composer), 3, composer, 384, 0)
                    } else {
                        composer.b0(-2116930808)
                    }
                    composer.p(false)
                    // The first p(true) closes the right column and the second closes the
                    // two-column row, so the sections below span the whole scrolling column.
                    composer.p(true)
                    composer.p(true)

                    InfoRowsKt.sectionHeader(app.playback2.V_2.O(2131821537, composer), composer, 0)
                    val lastError = info.lastError
                    // The error row is drawn only for a non-null lastError. Both branches open a
                    // group, closed by the p(false) after the if.
                    if (lastError == null) {
                        composer.b0(-145881437)
                    } else {
                        composer.b0(-145881436)
                        InfoRowsKt.infoRow(app.playback2.V_2.O(2131821522, composer), lastError, 3, composer, 384, 0)
                    }
                    composer.p(false)
                    val warnings = info.warnings
                    // When warnings is empty, neither its header nor any line is drawn. Each
                    // element is cast to String and drawn in PanelColors.secondaryText, with the
                    // same extra arguments as the log lines.
                    if (!warnings.isEmpty()) {
                        composer.b0(-145646890)
                        d4.e0_2.b(app.playback2.V_2.O(2131821533, composer), null, headerColor, 0L, bold, 0L, null, 0L, 0, false, 0, 0,
                            null,
                            c1.O_2.a((composer.j(typography) as d4.f0_2).o, 0L, W2_2.z(10), null, null, 0L, 0L, null, null,
                                16777213), composer, 196608, 0, 65498)
                        for (line in warnings) {
                            d4.e0_2.b(line as String, null, PanelColors.secondaryText, 0L, null, 0L, null, 0L, 2, false, 1,
                                0, null,
                                c1.O_2.a((composer.j(d4.g0_2.a) as d4.f0_2).o, 0L, W2_2.z(10), null, null, 0L, 0L,
                                    null, null, 16777213), composer, 0, 3120, 55290)
                        }
                    } else {
                        composer.b0(-194462249)
                    }
                    composer.p(false)
                    val logLines = info.logLines
                    // Log lines follow the same rule as warnings: a header only when the list is
                    // non-empty, then one text per entry cast to String.
                    if (!logLines.isEmpty()) {
                        composer.b0(-144785028)
                        val logTitle = app.playback2.V_2.O(2131821544, composer)
                        val logTitleColor = PanelColors.sectionTitle
                        val logTitleStyle = c1.O_2.a((composer.j(d4.g0_2.a) as d4.f0_2).o, 0L, W2_2.z(10), null, null,
                            0L, 0L, null, null, 16777213)
                        d4.e0_2.b(logTitle, null, logTitleColor, 0L, g1.u_2.t, 0L, null, 0L, 0, false, 0, 0, null,
                            logTitleStyle, composer, 196608, 0, 65498)
                        for (line in logLines) {
                            d4.e0_2.b(line as String, null, PanelColors.secondaryText, 0L, null, 0L, null, 0L, 2, false, 1,
                                0, null,
                                c1.O_2.a((composer.j(d4.g0_2.a) as d4.f0_2).o, 0L, W2_2.z(10), null, null, 0L, 0L,
                                    null, null, 16777213), composer, 0, 3120, 55290)
                        }
                    } else {
                        composer.b0(-194462249)
                    }
                    composer.p(false)
                    // Closes the scrolling column. The hints after it become direct children of
                    // the outer box, so they do not scroll with the content.
                    composer.p(true)

                    // Hints at the top and bottom edges, shown while more content can be scrolled
                    val showTopHint = stateA.value as Boolean
                    val topEnter = t.K_2.b(null, 3)
                    val topExit = t.K_2.c(null, 3)
                    // stateA.value must be a Boolean and drives this hint's visibility. boxScope.a
                    // with r0.c_2.n places it in the box, and the enter and exit values are built
                    // with the same arguments as the bottom hint's.
                    t.v_2.c(showTopHint, boxScope.a(modifierCompanion, r0.c_2.n), topEnter, topExit, null,
                        InfoRowsKt.topHintContent, composer, 200064)
                    val showBottomHint = stateB.value as Boolean
                    val bottomEnter = t.K_2.b(null, 3)
                    val bottomExit = t.K_2.c(null, 3)
                    // stateB.value drives the bottom hint in the same way, placed with r0.c_2.t
                    // and drawn by InfoRowsKt.bottomHintContent.
                    t.v_2.c(showBottomHint, boxScope.a(modifierCompanion, r0.c_2.t), bottomEnter, bottomExit, null,
                        InfoRowsKt.bottomHintContent, composer, 200064)
                    // Closes the outer box that holds the column and both hints.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return L7.A_2.a
            }
        }
    }
}
