/*
 * Draws one of three recording dialog bodies through a single three-argument function object whose
 * mode, fixed at construction, chooses the branch in invoke. The six-argument constructor sets
 * mode 2 and stores the full recording list, the shown list and a selected item. The
 * seven-argument constructor takes its mode from the caller and stores a focus requester, a
 * keyboard controller and a dismiss lambda in the same first, second and third slots. Mode 0 draws
 * a surface whose content is a new mode 1 instance with the same fields, so the name editor it
 * draws shares the surface's state. Handler lambdas are cached through the composer and rebuilt
 * only when their guard checks or the empty sentinel call for it.
 */
package app.player2

import C.C0_2
import S0.P0_2
import app.actions.ActionLambda
import app.input.InputLambda
import app.sync5.ChannelListComposable
import app.sync5.StateSetterLambda
import app.theme.AppColors
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingStatus

/**
 * Composable bodies of the recording dialogs; [mode] picks the body:
 * 0 draws the dialog surface, 1 the name editor inside it, 2 the recording list.
 */
class RecordingDetailContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Chooses the branch of invoke: the list constructor always sets 2, while the other
     * constructor stores whatever it is given.
     */
    @JvmField val mode: Int
    /**
     * first, second and third hold different types depending on the constructor: the two lists and
     * the selected item, or the focus requester, keyboard controller and dismiss lambda. invoke
     * casts them to match its branch, so the constructor and the mode must agree or a cast throws.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val callback: (Any?) -> Any?
    @JvmField val textState: d0.Y<String>
    /**
     * In the editor this holds a Boolean that gates saving; in the list it holds a nullable
     * RecordingStatus. Its value type must therefore match the mode.
     */
    @JvmField val otherState: d0.Y<*>

    /**
     * Builds the list body; mode is fixed at 2, which makes invoke take its else branch.
     */
    constructor(
        first: List<*>,
        second: List<*>,
        third: RecordingItem?,
        callback: (Any?) -> Any?,
        textState: d0.Y<String>,
        otherState: d0.Y<*>
    ) {
        mode = 2
        this.first = first
        this.second = second
        this.third = third
        this.callback = callback
        this.textState = textState
        this.otherState = otherState
    }

    /**
     * Builds the surface body (mode 0) and the name editor body (mode 1), which share every field.
     */
    constructor(
        focusRequester: w0.y_2,
        textState: d0.Y<String>,
        keyboard: P0_2?,
        callback: (Any?) -> Any?,
        onDismiss: () -> Any?,
        otherState: d0.Y<*>,
        mode: Int
    ) {
        this.mode = mode
        first = focusRequester
        this.textState = textState
        second = keyboard
        this.callback = callback
        third = onDismiss
        this.otherState = otherState
    }

    /**
     * receiver is read only in mode 0, where it is the modifier; every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel compared with each value returned by composer.P. When P returns it, or a guard
        // check reports true, a new lambda is built and passed to m0; otherwise the returned
        // lambda is reused.
        val empty = d0.m_2.a
        when (mode) {
            0 -> {
                val modifier = receiver as r0.p_2
                val composer = composerArg as d0.r_2
                var changed = changedArg as Int
                // When neither bit of 6 is set, the modifier's f result fills them in: false gives
                // 2 and true gives 4. For example, changed 0 with f false becomes 2, and 2 and
                // 0x13 is 2, which differs from 18, so S gets true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.f(modifier)) 2 else 4)
                }
                // S receives the low bit and whether the masked bits differ from 18; nothing is
                // built unless it returns true.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val shape = J.f_2.a(24F)
                    val colors = d4.K_2.a(0, 2, AppColors.surface, composer)
                    // third is cast back to the dismiss lambda and handed, with the other fields,
                    // to the mode 1 instance used as the surface content.
                    val onDismiss = third as () -> Any?
                    d4.M_2.f(
                        modifier, shape, colors, null,
                        l0.h_2.d(
                            2032756235,
                            RecordingDetailContent(first as w0.y_2, textState, second as P0_2?, callback, onDismiss, otherState, 1),
                            composer
                        ),
                        composer,
                        50
                    )
                } else {
                    // Taken when S returns false; only V runs, and nothing is built in this pass.
                    composer.V()
                }
            }
            1 -> {
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                // The mask here is 0x11 against 16: a changed of 16 gives false, while 0 or 17
                // gives true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = r0.m_2.b
                    // Two-entry gradient: accent passed through b with 0.08, then transparent. It
                    // feeds the background modifier, which is then passed with 28F to C.d_2.v.
                    val gradientColors = arrayOfNulls<y0.q_2>(2)
                    val accent = AppColors.accent
                    val fadedAccent = y0.q_2.b(0.08F, accent)
                    gradientColors[0] = y0.q_2(fadedAccent)
                    val transparent = y0.q_2.f
                    gradientColors[1] = y0.q_2(transparent)
                    val background = C.d_2.v(
                        w.v_2.e(modifier, s2.i.u(app.playback2.P_2.D(gradientColors), 0.0F, 0.0F, 14), null, 6),
                        28F
                    )
                    // Column layout node, emitted inline
                    val columnPolicy = C.A_2.a(C.j_2.g(16F), r0.c_2.y, composer, 6)
                    val columnKeyHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, background)
                    val nodeFactory = R0.g_2.b
                    // f0 opens the column node, and S then chooses between k with the node factory
                    // and p0. After that, the measure policy, locals, key hash and modifier are
                    // set in that order.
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
                    val title = app.playback2.V_2.O(2131820593, composer)
                    val typographyKey = d4.g0_2.a
                    val titleStyle = (composer.j(typographyKey) as d4.f0_2).e
                    val textPrimary = AppColors.textPrimary
                    d4.e0_2.b(title, null, textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val subtitle = app.playback2.V_2.O(2131821222, composer)
                    val subtitleStyle = (composer.j(typographyKey) as d4.f0_2).k
                    val textSecondary = AppColors.textSecondary
                    d4.e0_2.b(subtitle, null, textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
                    // The name is read from textState on every pass, so the field always shows the
                    // latest text.
                    val name = textState.value
                    val fieldModifier = w0.d_2.k(C0_2.e(modifier, 1.0F), first as w0.y_2)
                    val fieldColors = a0.d0_2.c(
                        textPrimary, textPrimary, 0L, transparent, transparent, accent, accent,
                        y0.q_2.b(0.55F, accent), 0L, 0L, accent, textSecondary, 0L, composer, 2122311372
                    )
                    val keyboardOptions = K.Y(0, 0, 7, 119)
                    val keyboard = second as P0_2?
                    val doneChanged = composer.f(textState) or composer.f(keyboard) or composer.f(callback)
                    // onDone is rebuilt when the f check on textState, keyboard or callback
                    // reports true, or when P returns empty.
                    var onDone = composer.P()
                    if (doneChanged || onDone === empty) {
                        onDone = ActionLambda(keyboard, callback, textState, 15)
                        composer.m0(onDone)
                    }
                    val keyboardActions = K.X(onDone as (Any?) -> Any?, null, 62)
                    val nameStateChanged = composer.f(textState)
                    // The name setter depends only on textState, so only its f check or the empty
                    // sentinel rebuilds it.
                    var onNameChange = composer.P()
                    if (nameStateChanged || onNameChange === empty) {
                        onNameChange = InputLambda(textState, 20)
                        composer.m0(onNameChange)
                    }
                    a0.k0_2.a(
                        name, onNameChange as (Any?) -> Any?, fieldModifier, false, false, null,
                        ComposableLambdas.nameFieldLabel, null, null, false, null, keyboardOptions, keyboardActions, true,
                        0, 0, null, fieldColors, composer, 1572864, 12779520, 3964856
                    )
                    // Row of the two action buttons, emitted inline
                    val rowModifier = C0_2.e(modifier, 1.0F)
                    val rowPolicy = C.w0_2.a(C.j_2.g(12F), r0.c_2.v, composer, 6)
                    val rowKeyHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val materializedRow = r0.a_2.c(composer, rowModifier)
                    // A second f0 opens the button row inside the still-open column. The row
                    // reuses the column's node factory and setters.
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                    d0.s_2.H(setLocals, composer, rowLocals)
                    // w1.a_2.b takes the key-hash setter and the apply step together, whereas the
                    // column called y and D separately.
                    w1.a_2.b(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    d0.s_2.H(setModifier, composer, materializedRow)
                    val keyboardChanged = composer.f(keyboard)
                    val onDismiss = third as () -> Any?
                    val cancelChanged = keyboardChanged or composer.f(onDismiss)
                    // The cancel lambda is rebuilt when keyboard or onDismiss changes by their f
                    // checks, and it also receives otherState.
                    var onCancel = composer.P()
                    if (cancelChanged || onCancel === empty) {
                        onCancel = CancelAction(keyboard, onDismiss, otherState, 0)
                        composer.m0(onCancel)
                    }
                    val cancel = onCancel as () -> Any?
                    val saveChanged = composer.f(textState) or composer.f(keyboard) or composer.f(callback)
                    // The save lambda is guarded by f checks on textState, keyboard and callback,
                    // and it also receives otherState.
                    var onSave = composer.P()
                    if (saveChanged || onSave === empty) {
                        onSave = SaveAction(keyboard, callback, textState, otherState, 0)
                        composer.m0(onSave)
                    }
                    val save = onSave as () -> Any?
                    val cancelModifier = M3.I_2.p(modifier, false, null, null, cancel, 7)
                    val neutral = y0.q_2.c
                    d4.M_2.a(
                        cancel, cancelModifier, false, null, null, null,
                        d4.f_2.b(y0.q_2.b(0.08F, neutral), textPrimary, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        ComposableLambdas.nameCancelLabel, composer, 0, 384, 3964
                    )
                    // Saving needs the enabled flag and a non-blank name
                    val canSave = otherState.value as Boolean && textState.value.trim().length > 0
                    // The save button takes canSave as its third argument, and the same condition
                    // is recomputed for its modifier. With otherState true and the text " ab ",
                    // trimming leaves length 2, so the button is enabled; with "   " or with
                    // otherState false, it is not.
                    d4.M_2.a(
                        save,
                        M3.I_2.p(
                            modifier,
                            otherState.value as Boolean && textState.value.trim().length > 0,
                            null, null, save, 6
                        ),
                        canSave, null, null, null, d4.f_2.b(accent, neutral, 0L, 0L, 0L, 0L, composer, 252),
                        null, null, ComposableLambdas.nameSaveLabel, composer, 0, 384, 3956
                    )
                    // There is one p(true) for each f0 above: the first pairs with the row and the
                    // second with the column.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            else -> {
                // Reached for any mode other than 0 and 1, which includes mode 2 set by the list
                // constructor.
                val composer = composerArg as d0.r_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fillSize = C0_2.c
                    val padded = C.d_2.v(fillSize, 14F)
                    val spacing = 8F
                    // Column layout node, emitted inline
                    val columnPolicy = C.A_2.a(C.j_2.g(spacing), r0.c_2.y, composer, 6)
                    val columnKeyHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnModifier = r0.a_2.c(composer, padded)
                    val nodeFactory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composer, columnLocals)
                    d0.s_2.y(composer, columnKeyHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, columnModifier)
                    // total is the full list's size and visible is the shown list's size, for
                    // example 40 and 12 when 12 of 40 recordings are shown; both go to the filter
                    // bar.
                    val recordings = first as List<*>
                    val total = recordings.size
                    val visible = (second as List<*>).size
                    val query = textState.value
                    // The query setter is built only when P returns empty, with no change check,
                    // so the instance from the first pass is reused on later passes.
                    var onQueryChange = composer.P()
                    if (onQueryChange === empty) {
                        onQueryChange = StateSetterLambda(textState, 1)
                        composer.m0(onQueryChange)
                    }
                    val queryChange = onQueryChange as (Any?) -> Any?
                    val status = otherState.value as RecordingStatus?
                    var onStatusChange = composer.P()
                    // The status setter follows the same rule and is built around otherState.
                    if (onStatusChange === empty) {
                        onStatusChange = StateSetterLambda(otherState, 2)
                        composer.m0(onStatusChange)
                    }
                    ChannelListComposable.filterBar(
                        total, visible, query, queryChange, status, onStatusChange as (Any?) -> Any?, composer, 199680
                    )
                    val arrangement = C.j_2.g(spacing)
                    val contentPadding = C.d_2.f(0.0F, 0.0F, 0.0F, 4F, 7)
                    // The shown list and item are compared with h, callback with f. A change in any of
                    // them rebuilds the list content.
                    val listChanged = composer.h(second as List<*>)
                    val item = third as RecordingItem?
                    val contentChanged = listChanged or composer.h(item) or composer.f(callback)
                    var listContent = composer.P()
                    if (contentChanged || listContent === empty) {
                        listContent = ActionLambda(second as List<*>, item, callback, 28)
                        composer.m0(listContent)
                    }
                    // fillSize serves as the list's modifier and as the base of the column's
                    // modifier; listContent is cast to a one-argument function.
                    p5.h0_2.a(
                        fillSize, null, contentPadding, arrangement, null, null, false, null,
                        listContent as (Any?) -> Any?, composer, 24966, 490
                    )
                    // This single p(true) pairs with the one f0 that opened the column.
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
        }
        return Unit
    }
}
