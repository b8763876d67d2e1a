/*
 * Draws a confirmation dialog and two settings rows through a single three-argument function
 * object; mode, fixed at construction, chooses the branch in invoke. title, onConfirm, onDismiss
 * and state are shared by every branch. Mode 1 draws a surface whose content is a new mode 0
 * instance with the same fields, and mode 0 lays out a heading, a message formatted with title,
 * and two buttons. Mode 2 and every other mode build two CallbackLambda wrappers around onConfirm
 * and onDismiss with state, then pass them to SettingsRows.settingsRow with a label and title. The
 * two row branches differ only in their label resource and tags.
 */
package app.player2

import C.C0_2
import app.playback.ui.CallbackLambda
import app.playback.ui.SettingsRows
import app.theme.AppColors

/**
 * Composable bodies of the confirmation dialog and its settings rows; [mode] picks the body:
 * 0 the dialog content, 1 the dialog surface, 2 and 3 the two settings rows.
 */
class SettingsRowContent(
    @JvmField val title: String,
    @JvmField val onConfirm: () -> Any?,
    @JvmField val onDismiss: () -> Any?,
    @JvmField val state: d0.Y<*>,
    @JvmField val mode: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * receiver is read only in mode 1, where it is the modifier; every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel compared with each value returned by composer.P. A new wrapper is built and
        // passed to m0 only when P returns it or a guard check reports true.
        val empty = d0.m_2.a
        when (mode) {
            0 -> {
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // S receives the low bit and whether the bits under 0x11 differ from 16; when it
                // returns false, only V runs.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = r0.m_2.b
                    // Two-entry gradient: alert passed through b with 0.1, then transparent. It
                    // feeds the background modifier, which is then passed with 28F to C.d_2.v.
                    val gradientColors = arrayOfNulls<y0.q_2>(2)
                    val alert = AppColors.alert
                    val fadedAlert = y0.q_2.b(0.1F, alert)
                    gradientColors[0] = y0.q_2(fadedAlert)
                    val transparent = y0.q_2.f
                    gradientColors[1] = y0.q_2(transparent)
                    val background = C.d_2.v(
                        w.v_2.e(modifier, s2.i.u(app.playback2.P_2.D(gradientColors), 0.0F, 0.0F, 14), null, 6),
                        28F
                    )
                    // Column layout node, emitted inline
                    val columnPolicy = C.A_2.a(C.j_2.g(14F), r0.c_2.y, composer, 6)
                    val columnKeyHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, background)
                    val nodeFactory = R0.g_2.b
                    // f0 opens the column, and S chooses between k with the node factory and p0.
                    // Then the policy, locals, key hash and modifier are set in that order.
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = R0.g_2.e
                    d0.s_2.H(setLocals, composer, columnLocals)
                    val setKeyHash = R0.g_2.g
                    d0.s_2.y(composer, columnKeyHash, setKeyHash)
                    val applyKeyHash = R0.g_2.h
                    d0.s_2.D(composer, applyKeyHash)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, columnModifier)
                    val heading = app.playback2.V_2.O(2131821141, composer)
                    val typographyKey = d4.g0_2.a
                    val headingStyle = (composer.j(typographyKey) as d4.f0_2).e
                    val textPrimary = AppColors.textPrimary
                    d4.e0_2.b(heading, null, textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle, composer, 0, 0, 65530)
                    // The message is built by V_2.P with title as its only format argument.
                    val message = app.playback2.V_2.P(2131821138, arrayOf<Any?>(title), composer)
                    val messageStyle = (composer.j(typographyKey) as d4.f0_2).j
                    d4.e0_2.b(message, null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530)
                    // Row of the two action buttons, emitted inline
                    val rowModifier = C0_2.e(modifier, 1.0F)
                    val rowPolicy = C.w0_2.a(C.j_2.g(12F), r0.c_2.v, composer, 6)
                    val rowKeyHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val materializedRow = r0.a_2.c(composer, rowModifier)
                    // A second f0 opens the button row inside the column, reusing the column's
                    // factory and setters.
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                    d0.s_2.H(setLocals, composer, rowLocals)
                    w1.a_2.b(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    d0.s_2.H(setModifier, composer, materializedRow)
                    // The first button uses onConfirm directly, both as its click handler and in
                    // its modifier, so it needs no cached wrapper.
                    val firstModifier = M3.I_2.p(modifier, false, null, null, onConfirm, 7)
                    val neutral = y0.q_2.c
                    d4.M_2.a(
                        onConfirm, firstModifier, false, null, null, null,
                        d4.f_2.b(y0.q_2.b(0.08F, neutral), textPrimary, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ComposableLambdas.confirmCancelLabel, composer, 0, 384, 3964
                    )
                    // The second button uses two StateAction wrappers around onDismiss and state,
                    // tagged 13 for the click handler and 14 for the modifier. Each is rebuilt
                    // only when the f check on onDismiss reports true or P returns empty, so a new
                    // state alone does not rebuild them.
                    val acceptChanged = composer.f(onDismiss)
                    var onAccept = composer.P()
                    if (acceptChanged || onAccept === empty) {
                        onAccept = StateAction(onDismiss, state, 13)
                        composer.m0(onAccept)
                    }
                    val accept = onAccept as () -> Any?
                    val acceptClickChanged = composer.f(onDismiss)
                    var onAcceptClick = composer.P()
                    if (acceptClickChanged || onAcceptClick === empty) {
                        onAcceptClick = StateAction(onDismiss, state, 14)
                        composer.m0(onAcceptClick)
                    }
                    d4.M_2.a(
                        accept, M3.I_2.p(modifier, false, null, null, onAcceptClick as () -> Any?, 7), false, null, null, null,
                        d4.f_2.b(alert, neutral, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ComposableLambdas.confirmAcceptLabel, composer, 0, 384, 3964
                    )
                    // The two p(true) calls pair with the two f0 calls, closing the row first and
                    // then the column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            1 -> {
                val modifier = receiver as r0.p_2
                val composer = composerArg as d0.r_2
                var changed = changedArg as Int
                // When neither bit of 6 is set, the modifier's f check fills them in. For example,
                // changed 0 with f true becomes 4, and 4 and 0x13 is 4, which differs from 18, so
                // S gets true.
                if ((6 and changed) == 0) {
                    changed = changed or (if (composer.f(modifier)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val shape = J.f_2.a(24F)
                    val colors = d4.K_2.a(0, 2, AppColors.surface, composer)
                    d4.M_2.f(
                        modifier, shape, colors, null,
                        l0.h_2.d(-112153689, SettingsRowContent(title, onConfirm, onDismiss, state, 0), composer),
                        composer,
                        50
                    )
                } else {
                    composer.V()
                }
            }
            2 -> {
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The label comes from a resource via V_2.O. The confirm and dismiss wrappers
                    // carry tags 11 and 12, where the other row uses 8 and 10.
                    val label = app.playback2.V_2.O(2131821468, composer)
                    val confirmChanged = composer.f(onConfirm)
                    // Each wrapper is rebuilt when the f check on its own callback reports true or
                    // P returns empty; state is not checked.
                    var firstAction = composer.P()
                    if (confirmChanged || firstAction === empty) {
                        firstAction = CallbackLambda(onConfirm, state, 11)
                        composer.m0(firstAction)
                    }
                    val first = firstAction as () -> Any?
                    val dismissChanged = composer.f(onDismiss)
                    var secondAction = composer.P()
                    if (dismissChanged || secondAction === empty) {
                        secondAction = CallbackLambda(onDismiss, state, 12)
                        composer.m0(secondAction)
                    }
                    val second = secondAction as () -> Any?
                    SettingsRows.settingsRow(label, title, null, null, first, second, composer, 0, 12)
                } else {
                    composer.V()
                }
            }
            else -> {
                // Every mode other than 0, 1 and 2 draws this row, which mirrors mode 2 with
                // another label and tags 8 and 10.
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val label = app.playback2.V_2.O(2131821458, composer)
                    val confirmChanged = composer.f(onConfirm)
                    var firstAction = composer.P()
                    if (confirmChanged || firstAction === empty) {
                        firstAction = CallbackLambda(onConfirm, state, 8)
                        composer.m0(firstAction)
                    }
                    val first = firstAction as () -> Any?
                    val dismissChanged = composer.f(onDismiss)
                    var secondAction = composer.P()
                    if (dismissChanged || secondAction === empty) {
                        secondAction = CallbackLambda(onDismiss, state, 10)
                        composer.m0(secondAction)
                    }
                    val second = secondAction as () -> Any?
                    SettingsRows.settingsRow(label, title, null, null, first, second, composer, 0, 12)
                } else {
                    composer.V()
                }
            }
        }
        return Unit
    }
}
