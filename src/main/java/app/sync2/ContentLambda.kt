/*
 * Packs many small UI bodies and two progress callbacks behind one three-argument function type.
 * invoke switches on caseIndex and runs one branch, which casts capturedA, capturedB and capturedC
 * to the types that branch needs. Cases 0 and 1 push a retry message into a syncer's progress. The
 * other cases take p2 as the composer and p3 as Int flags, and draw settings dialogs, player menu
 * entries, season rows, shortcut pickers and a welcome screen, with the longer bodies moved into
 * private methods. The four constructors only move their arguments into caseIndex and the three
 * slots, so each caller must put values of the types the chosen case casts to into the right
 * slots.
 */
package app.sync2

import android.content.Context
import app.brand.BrandColors
import app.callbacks.CallbackActions
import app.callbacks.CallbackPairActions
import app.channels.ChannelActions
import app.channels.ChannelItem
import app.components.ContentLambdaButtons
import app.content.SeasonTabContent
import app.content.ShortcutOptionContent
import app.dialogs.ManageActions
import app.dialogs.ManageViewModel
import app.episodes.SeasonActions
import app.handlers.CombinedActions
import app.playback.ModeOptionContent
import app.playerui.PlayerNoticeContent
import app.progress.ProgressReader
import app.remote.CountActions
import app.remote.RemoteUi
import app.remote.SelectActions
import app.remote.SettingsCardContent
import app.remote.SettingsRows
import app.remote.SettingsUi
import app.remote.SettingsUiState
import app.remote.SettingsViewModel
import app.remote.ShortcutCallbacks
import app.remote.ShortcutTarget
import app.remote.StatusEntry
import app.remote.ToggleActions
import app.remote.ViewModelActions
import app.series.SeriesListContent
import app.shortcuts.ShortcutResetActions
import app.startup.StartupState
import app.text.Logger2
import app.theme.AppColors
import app.draw.WelcomeScreen
import com.evvonia.app.ui.screens.player.PlaybackUiState
import com.evvonia.app.ui.screens.player.PlayerNotice
import app.playback2.PlayerViewModel
import com.evvonia.app.ui.screens.player.ScrollableRows
import app.playback2.StringResolver
import com.evvonia.app.ui.screens.player.dismissPlayerNotice
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import kotlin.reflect.KFunction0

/**
 * Several compiled content lambdas grouped in one class; [caseIndex] picks the body that runs.
 */
@Suppress("UNCHECKED_CAST")
class ContentLambda private constructor(
    val caseIndex: Int,
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds case 8. The callback goes to capturedA, the PlaybackUiState to capturedB and the
     * w0.y_2 value to capturedC, which are the slots case 8 casts them from.
     */
    constructor(onSelect: Function1<*, *>, state: PlaybackUiState, focusRequester: w0.y_2) :
        this(8, onSelect, state, focusRequester)

    /**
     * Builds case 15 and reorders its arguments: onToggle goes to capturedA, the selected set to
     * capturedB and the provider to capturedC, matching the casts in contentTypesDialog.
     */
    constructor(provider: Provider, onToggle: Function1<*, *>, selected: Set<*>) :
        this(15, onToggle, selected, provider)

    /**
     * General entry for any case index. It puts the callback in capturedA and the other two values
     * in capturedB and capturedC, in argument order. When the second argument is statically a
     * Function1, Kotlin picks this overload over the next one because that parameter type is more
     * specific.
     */
    constructor(second: Any?, callback: Function1<*, *>, third: Any?, index: Int) :
        this(index, callback, second, third)

    /**
     * Works like the constructor above, except that the third argument goes to capturedA. For
     * example, sortModeDialog calls ContentLambda(mode, context, current, 23), which stores
     * current in capturedA, mode in capturedB and context in capturedC; that is exactly what
     * sortModeSurface reads. A slot holding a value of the wrong class fails at the cast inside
     * invoke.
     */
    constructor(second: Any?, third: Any?, first: Any?, index: Int) :
        this(index, first, second, third)

    /**
     * Case 15. Draws a titled column with one row for each content type that
     * SettingsRows.contentTypes returns for the provider in capturedC. Each row gives a0.E_2.a a
     * checked flag, taken from whether the set in capturedB contains the type, and both of the
     * row's actions report to the callback in capturedA. p1 is not read.
     */
    private fun contentTypesDialog(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        // composer.S gets bit 0 of changed and whether (changed and 0x11) differs from 16. For
        // example, changed = 16 gives false, while 0 or 17 gives true. When S returns false the
        // whole body is skipped and only composer.V() runs. Most cases here use this same test.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // The same 8f sets both the column's gap and each row's vertical padding below, so
            // changing it changes both.
            val spacing = 8f
            val arrangement = C.j_2.g(spacing)
            val modifier = r0.m_2.b
            val columnPolicy = C.A_2.a(arrangement, r0.c_2.y, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, modifier)
            val factory = R0.g_2.b
            // This composer.f0() is matched by the final composer.p(true) of this branch. Each row
            // inside repeats its own f0 … p(true) pair, so a new child must be added between a
            // matching pair.
            composer.f0()
            // The property composer.S picks between k(factory) and p0(). The five d0.s_2 calls
            // then pass the policy, locals, hash and modifier computed above. Every layout block
            // in this file keeps this same order.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(R0.g_2.f, composer, columnPolicy)
            d0.s_2.H(R0.g_2.e, composer, locals)
            d0.s_2.y(composer, hash, R0.g_2.g)
            d0.s_2.D(composer, R0.g_2.h)
            d0.s_2.H(R0.g_2.d, composer, materialized)
            // Text styles in this file are read through composer.j(d4.g0_2.a) cast to d4.f0_2,
            // followed by one field of it. The field differs for each text line: here k for the
            // title, and j for the row labels below.
            val title = StringResolver.string(2131822267, composer)
            val titleStyle = (composer.j(d4.g0_2.a) as d4.f0_2).k
            d4.e0_2.b(title, null, AppColors.TextEmphasis, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            // Opens a group under this constant key around the loop, and the composer.p(false)
            // after the loop closes it. In this file every composer.b0 is followed by one
            // composer.p(false).
            composer.b0(-384151595)
            // Rows appear in the order SettingsRows.contentTypes returns. An empty result leaves
            // only the title.
            for (type in SettingsRows.contentTypes(capturedC as Provider)) {
                val rowModifier = C.C0_2.e(modifier, 1.0f)
                val onToggle = capturedA as Function1<*, *>
                // Kotlin's Boolean or does not short-circuit, so composer.f and composer.d both
                // run on every pass, even when the first already returns true. The type is tracked
                // by its Int ordinal.
                val toggleInvalid = composer.f(onToggle) or composer.d(type.ordinal)
                var toggle = composer.P()
                val emptyMarker = d0.m_2.a
                // A new ToggleActions is built only when a tracked input was flagged or
                // composer.P() returned the d0.m_2.a marker. In that case the new object is passed
                // to composer.m0; otherwise the object composer.P() returned is reused.
                if (toggleInvalid || toggle === emptyMarker) {
                    toggle = ToggleActions(onToggle, type, 1)
                    composer.m0(toggle)
                }
                val paddedRow = C.d_2.x(w.v_2.l(15, toggle as Function0<Unit>, null, rowModifier, false), 0.0f, spacing, 1)
                val rowAlignment = r0.c_2.w
                val rowPolicy = C.w0_2.a(C.j_2.g(12f), rowAlignment, composer, 54)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val rowMaterialized = r0.a_2.c(composer, paddedRow)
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
                // checked is true exactly when the set in capturedB contains this type, and it is
                // recomputed on each pass. An empty set leaves every row unchecked.
                val checked = (capturedB as Set<*>).contains(type)
                val checkInvalid = composer.f(onToggle) or composer.d(type.ordinal)
                var onCheckedChange = composer.P()
                if (checkInvalid || onCheckedChange === emptyMarker) {
                    // A separate CallbackPairActions carries the same onToggle and type and serves
                    // as the Boolean callback for a0.E_2.a, while the ToggleActions above is a
                    // no-argument action. Both are rebuilt under the same f/d check.
                    onCheckedChange = CallbackPairActions(27, onToggle, type)
                    composer.m0(onCheckedChange)
                }
                a0.E_2.a(checked, onCheckedChange as Function1<Boolean, Unit>, null, false, null, composer, 0)
                val label = SettingsRows.contentTypeLabel(type, composer)
                val labelStyle = (composer.j(d4.g0_2.a) as d4.f0_2).j
                d4.e0_2.b(label, null, AppColors.TextPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
                // Runs once per iteration, so each row's f0 is paired before the next row starts.
                composer.p(true)
            }
            // Closes the group opened before the loop; the composer.p(true) that follows closes
            // the column.
            composer.p(false)
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * Case 17. Draws a padded column of up to three text lines: the caption in capturedB, the
     * StatusEntry value from capturedC, and a detail line chosen by the entry's kind ordinal.
     * capturedA supplies the detail only for ordinal 2. p1 is not read.
     */
    private fun statusSurface(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Uses 10f and 8f of padding and a 2f gap between lines, with the base modifier only,
            // not full width.
            val padded = C.d_2.w(r0.m_2.b, 10f, 8f)
            val columnPolicy = C.A_2.a(C.j_2.g(2f), r0.c_2.y, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, padded)
            val factory = R0.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(R0.g_2.f, composer, columnPolicy)
            d0.s_2.H(R0.g_2.e, composer, locals)
            d0.s_2.y(composer, hash, R0.g_2.g)
            d0.s_2.D(composer, R0.g_2.h)
            d0.s_2.H(R0.g_2.d, composer, materialized)
            val typographyLocal = d4.g0_2.a
            val labelStyle = (composer.j(typographyLocal) as d4.f0_2).o
            val secondary = AppColors.TextSecondary
            d4.e0_2.b(capturedB as String, null, secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            // The value is shown through toString(), so its string form is what appears, whatever
            // its type.
            val entry = capturedC as StatusEntry
            val value = entry.value.toString()
            val valueStyle = (composer.j(typographyLocal) as d4.f0_2).n
            d4.e0_2.b(value, null, AppColors.TextPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, valueStyle, composer, 0, 0, 65530)
            // Ordinals 0 and 5 give no detail. Ordinals 1, 3 and 4 give fixed strings from
            // StringResolver, and ordinal 2 gives capturedA, which may itself be null. An ordinal
            // above 5 closes its group and then throws NoWhenBranchMatchedException.
            val detail: String? = when (entry.kind.ordinal) {
                0 -> {
                    composer.b0(-217281807)
                    composer.p(false)
                    null
                }
                1 -> {
                    composer.b0(-1531041982)
                    val text = StringResolver.string(2131821819, composer)
                    composer.p(false)
                    text
                }
                2 -> {
                    composer.b0(-1531038920)
                    composer.p(false)
                    // A null capturedA here acts like ordinals 0 and 5: no detail line is drawn.
                    capturedA as String?
                }
                3 -> {
                    composer.b0(-1531037117)
                    val text = StringResolver.string(2131821817, composer)
                    composer.p(false)
                    text
                }
                4 -> {
                    composer.b0(-1531034014)
                    val text = StringResolver.string(2131821815, composer)
                    composer.p(false)
                    text
                }
                5 -> {
                    composer.b0(-217281807)
                    composer.p(false)
                    null
                }
                else -> {
                    composer.b0(-1531043599)
                    composer.p(false)
                    throw NoWhenBranchMatchedException()
                }
            }
            // The detail is drawn in AppColors.Highlight only when it is non-null. Both branches
            // open and close a group with distinct keys, so the b0/p(false) pairing holds either
            // way.
            if (detail == null) {
                composer.b0(-233959758)
                composer.p(false)
            } else {
                composer.b0(-233959757)
                val detailStyle = (composer.j(typographyLocal) as d4.f0_2).o
                d4.e0_2.b(detail, null, AppColors.Highlight, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, detailStyle, composer, 0, 0, 65530)
                composer.p(false)
            }
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * Case 18. Draws two option groups from the same list of counts in capturedB, each under its
     * own title. The first group compares against state.primaryCount and builds CountActions with
     * 0. The second compares against secondaryCount and builds them with 1. Both use the
     * SettingsViewModel in capturedA and the SettingsUiState in capturedC. This method opens no
     * column of its own.
     */
    private fun countSelectionDialog(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Both titles in this method get a 4f bottom gap through C.d_2.z on the shared
            // modifier and use AppColors.TextSecondary.
            val title = StringResolver.string(2131822110, composer)
            val titleStyle = (composer.j(d4.g0_2.a) as d4.f0_2).n
            val secondary = AppColors.TextSecondary
            val modifier = r0.m_2.b
            val gap = 4f
            d4.e0_2.b(title, C.d_2.z(0.0f, 0.0f, 0.0f, gap, 7, modifier), secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                48, 0, 65528)
            // Only the first loop is wrapped in a b0 group; the second loop runs without one.
            composer.b0(2033479178)
            val counts = capturedB as List<*>
            val emptyMarker = d0.m_2.a
            val viewModel = capturedA as SettingsViewModel
            val state = capturedC as SettingsUiState
            for (item in counts) {
                // Entries are cast to Number and truncated with toInt(). An Int 5 stays 5, a
                // Double 2.7 becomes 2, and a non-number entry fails at the cast.
                val count = (item as Number).toInt()
                val label: String
                // Zero gets a fixed string. Any other count is formatted into a second string with
                // the count as its only argument; for example, 5 passes arrayOf(5).
                if (count == 0) {
                    composer.b0(-1901770772)
                    label = StringResolver.string(2131822112, composer)
                    composer.p(false)
                } else {
                    composer.b0(-1901661280)
                    label = StringResolver.format(2131822111, arrayOf<Any?>(count), composer)
                    composer.p(false)
                }
                // current is read from state on each pass, and the comparison between count and
                // current is left to SettingsRows.countOption; nothing here checks it.
                val current = state.primaryCount
                // composer.h tracks the view model and composer.d tracks the count. A change in
                // either, or the d0.m_2.a marker from composer.P(), creates a new CountActions,
                // which holds the count it was built with.
                val invalid = composer.h(viewModel) or composer.d(count)
                var action = composer.P()
                if (invalid || action === emptyMarker) {
                    action = CountActions(viewModel, count, 0)
                    composer.m0(action)
                }
                SettingsRows.countOption(count, label, current, action as Function0<Unit>, composer, 0)
            }
            composer.p(false)
            // A 12f gap separates the first group from the second title.
            C.d_2.g(composer, C.C0_2.g(modifier, 12f))
            val secondTitle = StringResolver.string(2131822109, composer)
            val secondTitleStyle = (composer.j(d4.g0_2.a) as d4.f0_2).n
            d4.e0_2.b(secondTitle, C.d_2.z(0.0f, 0.0f, 0.0f, gap, 7, modifier), AppColors.TextSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                secondTitleStyle, composer, 48, 0, 65528)
            // The same counts list is walked again, so both groups offer the same options in the
            // same order.
            for (item in counts) {
                val count = (item as Number).toInt()
                val label: String
                if (count == 0) {
                    composer.b0(1769676885)
                    label = StringResolver.string(2131822112, composer)
                    composer.p(false)
                } else {
                    composer.b0(1769786377)
                    label = StringResolver.format(2131822111, arrayOf<Any?>(count), composer)
                    composer.p(false)
                }
                // Compared with the first loop, only secondaryCount, the 1 passed to CountActions
                // and the b0 keys of the label branches differ.
                val current = state.secondaryCount
                val invalid = composer.h(viewModel) or composer.d(count)
                var action = composer.P()
                if (invalid || action === emptyMarker) {
                    action = CountActions(viewModel, count, 1)
                    composer.m0(action)
                }
                SettingsRows.countOption(count, label, current, action as Function0<Unit>, composer, 0)
            }
        } else {
            composer.V()
        }
    }

    /**
     * Case 20. Draws a full-width padded column that holds a row, with a marker built from
     * RemoteUi.buttonColor and the label for the RemoteColorButton in capturedB. Below it sits an
     * inner column with the title in capturedC and the subtitle in capturedA.
     */
    private fun colorButtonSurface(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val modifier = r0.m_2.b
            val fillWidth = C.C0_2.e(modifier, 1.0f)
            val padding = 14f
            val padded = C.d_2.w(fillWidth, padding, padding)
            // 10f is both the outer column's gap and the size given to C.C0_2.m for the marker
            // below, so changing it changes both.
            val spacing = 10f
            val arrangement = C.j_2.g(spacing)
            val alignment = r0.c_2.y
            val columnPolicy = C.A_2.a(arrangement, alignment, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, padded)
            val factory = R0.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            // The setter references are kept in locals so that the nested row and text column
            // reuse the same five, in the same order as the outer column.
            val setMeasurePolicy = R0.g_2.f
            d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
            val setLocals = R0.g_2.e
            d0.s_2.H(setLocals, composer, locals)
            val setHash = R0.g_2.g
            d0.s_2.y(composer, hash, setHash)
            val hashUpdate = R0.g_2.h
            d0.s_2.D(composer, hashUpdate)
            val setModifier = R0.g_2.d
            d0.s_2.H(setModifier, composer, materialized)
            val rowAlignment = r0.c_2.w
            val rowPolicy = C.w0_2.a(C.j_2.g(8f), rowAlignment, composer, 54)
            // The row opened here is closed by the first composer.p(true) after the label. The
            // text column and the outer column close with the last two p(true) calls, so the
            // blocks nest as column { row, column }.
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = r0.a_2.c(composer, modifier)
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
            d0.s_2.H(setLocals, composer, rowLocals)
            d0.s_2.y(composer, rowHash, setHash)
            d0.s_2.D(composer, hashUpdate)
            d0.s_2.H(setModifier, composer, rowMaterialized)
            val dotModifier = C.C0_2.m(modifier, spacing)
            val button = capturedB as RemoteColorButton
            C.r_2.a(w.v_2.f(dotModifier, RemoteUi.buttonColor(button), J.f_2.a), composer, 0)
            // The string id comes from SettingsUi.colorButtonLabel(button), so the label follows
            // the button value in capturedB.
            val label = StringResolver.string(SettingsUi.colorButtonLabel(button), composer)
            val typographyLocal = d4.g0_2.a
            val labelStyle = (composer.j(typographyLocal) as d4.f0_2).m
            val emphasis = AppColors.TextEmphasis
            d4.e0_2.b(label, null, emphasis, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            composer.p(true)
            // Title and subtitle share a second column 4f apart and use the outer column's
            // alignment value.
            val textPolicy = C.A_2.a(C.j_2.g(4f), alignment, composer, 6)
            val textHash = composer.T.hashCode()
            val textLocals = composer.l()
            val textMaterialized = r0.a_2.c(composer, modifier)
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(setMeasurePolicy, composer, textPolicy)
            d0.s_2.H(setLocals, composer, textLocals)
            d0.s_2.y(composer, textHash, setHash)
            d0.s_2.D(composer, hashUpdate)
            d0.s_2.H(setModifier, composer, textMaterialized)
            val titleStyle = (composer.j(typographyLocal) as d4.f0_2).i
            d4.e0_2.b(capturedC as String, null, emphasis, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            val subtitleStyle = (composer.j(typographyLocal) as d4.f0_2).l_2
            d4.e0_2.b(capturedA as String, null, AppColors.TextSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
            composer.p(true)
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * Case 21. Lists each ExternalPlaybackMode in capturedB as a full-width clickable surface in a
     * column with 10f gaps. The mode in capturedC is the current one, and the callback in
     * capturedA receives the chosen mode through SelectActions.
     */
    private fun playbackModeDialog(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val arrangement = C.j_2.g(10f)
            val modifier = r0.m_2.b
            // The column itself gets only the base modifier, while each row below gets
            // C.C0_2.e(modifier, 1.0f).
            val columnPolicy = C.A_2.a(arrangement, r0.c_2.y, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, modifier)
            val factory = R0.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(R0.g_2.f, composer, columnPolicy)
            d0.s_2.H(R0.g_2.e, composer, locals)
            d0.s_2.y(composer, hash, R0.g_2.g)
            d0.s_2.D(composer, R0.g_2.h)
            d0.s_2.H(R0.g_2.d, composer, materialized)
            composer.b0(98958560)
            // Order and membership come from the list in capturedB, not from the enum, so a mode
            // missing from that list is not offered.
            for (mode in capturedB as List<ExternalPlaybackMode>) {
                // current is cast inside the loop, so an empty list draws an empty column without
                // ever reading capturedC.
                val current = capturedC as ExternalPlaybackMode
                // "Ask every time" also highlights the external player option
                val active = mode == current ||
                    (mode == ExternalPlaybackMode.EXTERNAL_PLAYER && current == ExternalPlaybackMode.ASK_EVERY_TIME)
                // Worked case: with current = ASK_EVERY_TIME, active is true both for
                // ASK_EVERY_TIME, by equality, and for EXTERNAL_PLAYER, if both are in the list,
                // so two rows are highlighted. The same 14f rounded value fills all five shape
                // slots.
                val rounded = J.f_2.a(14f)
                val shape = d4.s_2(rounded, rounded, rounded, rounded, rounded)
                // Active rows get the accent at 0.18f as the first colour, and the rest get
                // AppColors.Surface. The accent at 0.28f goes into the third slot in both cases.
                val colors = d4.p_2.b(if (active) y0.q_2.b(0.18f, AppColors.Accent) else AppColors.Surface, 0L, y0.q_2.b(0.28f, AppColors.Accent), 0L, 0L,
                    0L, composer, 0, 250)
                val fillWidth = C.C0_2.e(modifier, 1.0f)
                val onSelect = capturedA as Function1<*, *>
                // The mode is tracked by ordinal, so a different mode reaching the same position
                // still produces a new SelectActions.
                val invalid = composer.f(onSelect) or composer.d(mode.ordinal)
                var action = composer.P()
                if (invalid || action === d0.m_2.a) {
                    action = SelectActions(8, onSelect, mode)
                    composer.m0(action)
                }
                // ModeOptionContent is built fresh on each pass from mode and the active flag
                // computed above, then wrapped by l0.h_2.d under a constant key.
                TvSurfaces.clickableSurface(action as Function0<Unit>, fillWidth, false, shape, colors, null, null, null, null,
                    l0.h_2.d(-90492419, ModeOptionContent(5, mode, active), composer), composer, 48, 996)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * Case 22. Same layout as playbackModeDialog, but over all CategorySortMode.entries in
     * declaration order. The current mode is in capturedB, the Context in capturedC and the
     * callback in capturedA. Each row's content is another ContentLambda running case 23.
     */
    private fun sortModeDialog(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val arrangement = C.j_2.g(10f)
            val modifier = r0.m_2.b
            val columnPolicy = C.A_2.a(arrangement, r0.c_2.y, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, modifier)
            val factory = R0.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(R0.g_2.f, composer, columnPolicy)
            d0.s_2.H(R0.g_2.e, composer, locals)
            d0.s_2.y(composer, hash, R0.g_2.g)
            d0.s_2.D(composer, R0.g_2.h)
            d0.s_2.H(R0.g_2.d, composer, materialized)
            composer.b0(-1041250945)
            for (mode in CategorySortMode.entries) {
                val rounded = J.f_2.a(14f)
                val shape = d4.s_2(rounded, rounded, rounded, rounded, rounded)
                // Only exact equality highlights a row here; unlike playbackModeDialog, no other
                // mode counts as current.
                val current = capturedB as CategorySortMode
                val colors = d4.p_2.b(if (mode == current) y0.q_2.b(0.18f, AppColors.Accent) else AppColors.Surface, 0L, y0.q_2.b(0.28f, AppColors.Accent),
                    0L, 0L, 0L, composer, 0, 250)
                val fillWidth = C.C0_2.e(modifier, 1.0f)
                val onSelect = capturedA as Function1<*, *>
                val invalid = composer.f(onSelect) or composer.d(mode.ordinal)
                var action = composer.P()
                if (invalid || action === d0.m_2.a) {
                    action = SelectActions(10, onSelect, mode)
                    composer.m0(action)
                }
                TvSurfaces.clickableSurface(action as Function0<Unit>, fillWidth, false, shape, colors, null, null, null, null,
                    l0.h_2.d(-1105140432, ContentLambda(mode, capturedC as Context, current, 23), composer), composer, 48, 996)
            }
            composer.p(false)
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * Case 23. Draws the label for the mode in capturedB, using the Context in capturedC for
     * SettingsUi.sortModeLabel, as a title line and a smaller secondary line in a padded column
     * with a 4f gap.
     */
    private fun sortModeSurface(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as d0.r_2
        val changed = p3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val padded = C.d_2.w(r0.m_2.b, 16f, 14f)
            val columnPolicy = C.A_2.a(C.j_2.g(4f), r0.c_2.y, composer, 6)
            val hash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = r0.a_2.c(composer, padded)
            val factory = R0.g_2.b
            composer.f0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }
            d0.s_2.H(R0.g_2.f, composer, columnPolicy)
            d0.s_2.H(R0.g_2.e, composer, locals)
            d0.s_2.y(composer, hash, R0.g_2.g)
            d0.s_2.D(composer, R0.g_2.h)
            d0.s_2.H(R0.g_2.d, composer, materialized)
            // All three slots are cast in this body, so this case needs them in the order the
            // second constructor gives.
            val mode = capturedB as CategorySortMode
            val context = capturedC as Context
            val label = SettingsUi.sortModeLabel(mode, context)
            val typographyLocal = d4.g0_2.a
            val titleStyle = (composer.j(typographyLocal) as d4.f0_2).i
            // The title turns AppColors.Accent when the mode equals the current mode in capturedA,
            // as on the row built for the current mode; other rows use TextPrimary.
            d4.e0_2.b(label, null, if (mode == capturedA as CategorySortMode) AppColors.Accent else AppColors.TextPrimary, 0L, null, 0L, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, 0, 0, 65530)
            val description = SettingsUi.sortModeLabel(mode, context)
            val descriptionStyle = (composer.j(typographyLocal) as d4.f0_2).l_2
            d4.e0_2.b(description, null, AppColors.TextSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530)
            composer.p(true)
        } else {
            composer.V()
        }
    }

    /**
     * The meaning of p1, p2 and p3 depends on caseIndex. Cases 0 and 1 read p1 and p2 as Ints. The
     * drawing cases read p2 as the composer and p3 as Int flags, and only the default branch reads
     * p1, as a C.z scope. Any caseIndex above 23, or below 0, falls to the welcome-screen default
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // modifier and emptyMarker are read once here and shared by the inline cases; the private
        // methods read their own.
        val modifier = r0.m_2.b
        val emptyMarker = d0.m_2.a
        when (caseIndex) {
            // Builds a progress message from p1 and p2; for example, p1 = 3 and p2 = 10 give
            // "Retrying failed Live TV categories 3/10...". It passes the message, the provider's
            // id and the callback in capturedA to CollectionSyncer.updateProgress. p3 is ignored.
            0 -> {
                val current = p1 as Int
                val total = p2 as Int
                val id = (capturedC as Provider).id
                (capturedB as CollectionSyncer).updateProgress(id, capturedA as Function1<SyncProgress, Unit>, "Retrying failed Live TV categories $current/$total...")
            }
            // Same message as case 0, but the syncer comes from the LiveTvViewModel in capturedB
            // instead of being held directly.
            1 -> {
                val current = p1 as Int
                val total = p2 as Int
                val syncer = (capturedB as LiveTvViewModel).syncer
                val id = (capturedC as Provider).id
                syncer.updateProgress(id, capturedA as Function1<SyncProgress, Unit>, "Retrying failed Live TV categories $current/$total...")
            }
            // Draws one chip for each ChannelItem in capturedB. A chip is selected when its key
            // equals the String? in capturedC, so a null capturedC matches only a null key, and an
            // empty list draws nothing.
            2 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    for (item in capturedB as List<ChannelItem>) {
                        val label = item.label
                        val selected = item.key == capturedC as String?
                        val onSelect = capturedA as Function1<*, *>
                        // Both the callback and the item go through composer.f. A new
                        // ChannelActions bound to this item is built when either is flagged or on
                        // the marker.
                        val invalid = composer.f(onSelect) or composer.f(item)
                        var action = composer.P()
                        if (invalid || action === emptyMarker) {
                            action = ChannelActions(onSelect, item, 1)
                            composer.m0(action)
                        }
                        StringResolver.chip(label, item.detail, selected, action as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.V()
                }
            }
            // Draws two dialog buttons. The first runs the Function0 in capturedB directly, with
            // no check around it. The second runs a ManageActions built from the ManageViewModel
            // in capturedC and the d0.Y in capturedA.
            3 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    ContentLambdaButtons.dialogButton(StringResolver.string(2131821139, composer), capturedB as Function0<Unit>, false, false, false, composer, 0, 28)
                    val label = StringResolver.string(2131821140, composer)
                    val viewModel = capturedC as ManageViewModel
                    // Only the view model is tracked. capturedA is read when the action is built,
                    // so a different capturedA alone does not produce a new ManageActions.
                    val invalid = composer.h(viewModel)
                    var action = composer.P()
                    if (invalid || action === emptyMarker) {
                        action = ManageActions(viewModel, capturedA as d0.Y, 1)
                        composer.m0(action)
                    }
                    ContentLambdaButtons.dialogButton(label, action as Function0<Unit>, false, true, false, composer, 3072, 20)
                } else {
                    composer.V()
                }
            }
            // A back button that runs capturedC comes first, but only when the Category in
            // capturedB is non-null. The second button, which runs capturedA, is drawn in both
            // cases.
            4 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Both branches open a group with distinct keys and share the single
                    // composer.p(false) below, so the pairing holds whichever branch runs.
                    if ((capturedB as Category?) != null) {
                        composer.b0(229695863)
                        ContentLambdaButtons.dialogButton("← Back", capturedC as Function0<Unit>, false, false, false, composer, 6, 28)
                    } else {
                        composer.b0(192860671)
                    }
                    composer.p(false)
                    ContentLambdaButtons.dialogButton(StringResolver.string(2131821810, composer), capturedA as Function0<Unit>, false, false, false, composer, 0, 28)
                } else {
                    composer.V()
                }
            }
            // Unlike the other drawing cases, this one never calls composer.S or composer.V() and
            // does not read p3. It draws PlayerNoticeContent.notice with the current value of the
            // d0.Y in capturedC, which may be null.
            5 -> {
                val composer = p2 as d0.r_2
                val notice = (capturedC as d0.Y).value as PlayerNotice?
                val viewModel = capturedB as PlayerViewModel
                val invalid = composer.h(viewModel)
                var dismiss = composer.P()
                if (invalid || dismiss === emptyMarker) {
                    // A bound reference to dismissPlayerNotice on the PlayerViewModel. It is
                    // rebuilt only when composer.h flags the view model or on the marker.
                    dismiss = viewModel::dismissPlayerNotice
                    composer.m0(dismiss)
                }
                // The callback in capturedA goes in as the notice's third argument, typed
                // Function1<String, Unit>.
                PlayerNoticeContent.notice(notice, dismiss as KFunction0<Unit>, capturedA as Function1<String, Unit>, null, composer, 8)
            }
            // Draws one menu item whose second argument is true only while state.source is set and
            // state.result is null. Once result is non-null, or source is null, it is false.
            6 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val label = StringResolver.string(2131821484, composer)
                    val state = capturedB as PlaybackUiState
                    val active = state.source != null && state.result == null
                    val first = capturedC as Function0<Unit>
                    val firstChanged = composer.f(first)
                    val second = capturedA as Function0<Unit>
                    val invalid = firstChanged or composer.f(second)
                    var action = composer.P()
                    if (invalid || action === emptyMarker) {
                        // capturedC is passed first and capturedA second. Both go through
                        // composer.f, so a change to either builds a new CombinedActions.
                        action = CombinedActions(first, second, 10)
                        composer.m0(action)
                    }
                    PlayerNoticeContent.menuItem(label, active, action as Function0<Unit>, false, null, composer, 0, 24)
                } else {
                    composer.V()
                }
            }
            // Draws a padded row with the text in capturedB and two buttons. The button labelled
            // PlayerNoticeContent.confirmLabel runs capturedC, and the one labelled dismissLabel
            // runs capturedA.
            7 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // 12f is both the row's vertical padding and the gap between its three
                    // children.
                    val spacing = 12f
                    val padded = C.d_2.w(modifier, 18f, spacing)
                    val alignment = r0.c_2.w
                    val rowPolicy = C.w0_2.a(C.j_2.g(spacing), alignment, composer, 54)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, padded)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, locals)
                    d0.s_2.y(composer, hash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    val style = (composer.j(d4.g0_2.a) as d4.f0_2).k
                    val textColor = y0.q_2.c
                    val weight = g1.u_2.t
                    d4.e0_2.b(capturedB as String, null, textColor, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 196992, 0,
                        65498)
                    val confirmLabel = PlayerNoticeContent.confirmLabel
                    // Both buttons pass null for every optional argument and the same final flags,
                    // so only the action and label differ.
                    TvSurfaces.button(capturedC as Function0<Unit>, null, false, null, null, null, null, null, null, confirmLabel, composer, 0, 1022)
                    val dismissLabel = PlayerNoticeContent.dismissLabel
                    TvSurfaces.button(capturedA as Function0<Unit>, null, false, null, null, null, null, null, null, dismissLabel, composer, 0, 1022)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            // The case built by the first constructor. The menu item's action is
            // CallbackActions(14) over the callback in capturedA. Its fourth argument is true
            // while state.offset is above -2000: -1999 gives true and -2000 gives false.
            8 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val label = StringResolver.string(2131821480, composer)
                    val onSelect = capturedA as Function1<*, *>
                    val invalid = composer.f(onSelect)
                    var action = composer.P()
                    if (invalid || action === emptyMarker) {
                        action = CallbackActions(14, onSelect)
                        composer.m0(action)
                    }
                    PlayerNoticeContent.menuItem(label, false, action as Function0<Unit>, (capturedB as PlaybackUiState).offset > -2000,
                        w0.d_2.k(modifier, capturedC as w0.y_2), composer, 48, 0)
                } else {
                    composer.V()
                }
            }
            // Draws a full-width column with 16f gaps. It holds an a0.x0_2.a element in the accent
            // colour, a heading from Logger2.title, then either a0.x0_2.b or a0.x0_2.c, and last
            // the text in capturedA.
            9 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = C.C0_2.e(modifier, 1.0f)
                    val alignment = r0.c_2.z
                    val columnPolicy = C.A_2.a(C.j_2.g(16f), alignment, composer, 54)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, fillWidth)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composer, locals)
                    d0.s_2.y(composer, hash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    val accent = AppColors.Accent
                    a0.x0_2.a(0.0f, 0, 0, 29, accent, 0L, composer, null)
                    Logger2.title(StringResolver.string(2131822284, composer), null, AppColors.Heading, 0L, 0.0f, 0.0f, 0.0f, composer, 0, 122)
                    // capturedB only picks the branch. A non-null Float selects a0.x0_2.b, fed by
                    // a ProgressReader over the d0.d1_2 in capturedC rather than by capturedB
                    // itself; null selects a0.x0_2.c.
                    if ((capturedB as Float?) != null) {
                        composer.b0(-288442622)
                        val barModifier = C.C0_2.e(modifier, 1.0f)
                        val progressState = capturedC as d0.d1_2
                        val invalid = composer.f(progressState)
                        var progress = composer.P()
                        if (invalid || progress === emptyMarker) {
                            // ProgressReader is rebuilt only when composer.f flags progressState
                            // or on the marker.
                            progress = ProgressReader(progressState, 3)
                            composer.m0(progress)
                        }
                        a0.x0_2.b(progress as Function0<Float>, barModifier, accent, 0L, 0, 0.0f, null, composer, 48, 120)
                        composer.p(false)
                    } else {
                        composer.b0(-288197381)
                        a0.x0_2.c(0.0f, 0, 6, 28, accent, 0L, composer, C.C0_2.e(modifier, 1.0f))
                        composer.p(false)
                    }
                    val style = (composer.j(d4.g0_2.a) as d4.f0_2).k
                    val textColor = AppColors.TextPrimary
                    val textAlign = n1.k_2(3)
                    // The message in capturedA is drawn last, in TextPrimary, with the textAlign
                    // value from n1.k_2(3).
                    d4.e0_2.b(capturedA as String, null, textColor, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65018)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            // Draws a titled column and a horizontal list from ScrollableRows.lazyRow. The list's
            // content is a SeriesListContent over the Series in capturedB, the Season in capturedC
            // and the callback in capturedA.
            10 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = 12f
                    val columnPolicy = C.A_2.a(C.j_2.g(spacing), r0.c_2.y, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, modifier)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composer, locals)
                    d0.s_2.y(composer, hash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    // This title uses BrandColors.Text, while every other text call in this file
                    // takes its colour from AppColors or y0.q_2.
                    val title = StringResolver.string(2131821749, composer)
                    val titleStyle = (composer.j(d4.g0_2.a) as d4.f0_2).g
                    d4.e0_2.b(title, null, BrandColors.Text, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val arrangement = C.j_2.g(spacing)
                    val contentPadding = C.d_2.d(0.0f, 2f, 1)
                    val series = capturedB as Series
                    // Series and Season go through composer.h while the callback goes through
                    // composer.f. A change in any of the three builds a new SeriesListContent.
                    val seriesChanged = composer.h(series)
                    val season = capturedC as Season
                    val seasonChanged = seriesChanged or composer.h(season)
                    val onSelect = capturedA as Function1<*, *>
                    val invalid = seasonChanged or composer.f(onSelect)
                    var content = composer.P()
                    if (invalid || content === emptyMarker) {
                        content = SeriesListContent(series, season, onSelect, 22)
                        composer.m0(content)
                    }
                    ScrollableRows.lazyRow(null, null, contentPadding, arrangement, null, null, false, null, content as Function1<*, *>, composer, 24960, 491)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            // Draws one button for the Season in capturedC. Its action is SeasonActions over that
            // season and the d0.Y in capturedB, and its content is a SeasonTabContent built from
            // the list in capturedA and the season.
            11 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val selectedState = capturedB as d0.Y
                    val stateChanged = composer.f(selectedState)
                    val season = capturedC as Season
                    // Only the state object and the season are tracked. The list in capturedA is
                    // not part of the check, but it is read again into SeasonTabContent on each
                    // pass.
                    val invalid = stateChanged or composer.h(season)
                    var action = composer.P()
                    if (invalid || action === emptyMarker) {
                        action = SeasonActions(18, season, selectedState)
                        composer.m0(action)
                    }
                    TvSurfaces.button(action as Function0<Unit>, null, false, null, null, null, null, null, null,
                        l0.h_2.d(1747160820, SeasonTabContent(20, capturedA as List<*>, season), composer), composer, 0, 1022)
                } else {
                    composer.V()
                }
            }
            // Draws a column with 16f gaps. First comes a row of two tiles, ↑ running capturedC
            // and ↪ running capturedA, both in the accent colour. Below it is a full-width ↓ tile
            // in AppColors.Highlight that runs capturedB.
            12 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val spacing = 16f
                    val columnArrangement = C.j_2.g(spacing)
                    val fillWidth = C.C0_2.e(modifier, 1.0f)
                    val columnPolicy = C.A_2.a(columnArrangement, r0.c_2.y, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, fillWidth)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = R0.g_2.e
                    d0.s_2.H(setLocals, composer, locals)
                    val setHash = R0.g_2.g
                    d0.s_2.y(composer, hash, setHash)
                    val hashUpdate = R0.g_2.h
                    d0.s_2.D(composer, hashUpdate)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, materialized)
                    val rowArrangement = C.j_2.g(spacing)
                    val rowModifier = C.C0_2.e(modifier, 1.0f)
                    val rowPolicy = C.w0_2.a(rowArrangement, r0.c_2.v, composer, 6)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = r0.a_2.c(composer, rowModifier)
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, rowPolicy)
                    d0.s_2.H(setLocals, composer, rowLocals)
                    d0.s_2.y(composer, rowHash, setHash)
                    d0.s_2.D(composer, hashUpdate)
                    d0.s_2.H(setModifier, composer, rowMaterialized)
                    val firstTitle = StringResolver.string(2131821781, composer)
                    val firstSubtitle = StringResolver.string(2131821801, composer)
                    val accent = AppColors.Accent
                    // Both row tiles receive C.z0_2.a with the same 1.0f, while the third tile is
                    // given a full-width modifier instead.
                    val firstWeight = C.z0_2.a(1.0f)
                    SettingsUi.actionTile("\u2191", firstTitle, firstSubtitle, accent, capturedC as Function0<Unit>, firstWeight, composer, 6)
                    val secondTitle = StringResolver.string(2131821797, composer)
                    val secondSubtitle = StringResolver.string(2131821800, composer)
                    val secondWeight = C.z0_2.a(1.0f)
                    SettingsUi.actionTile("\u21aa", secondTitle, secondSubtitle, accent, capturedA as Function0<Unit>, secondWeight, composer, 6)
                    // This p(true) closes the row, and the one after the third tile closes the
                    // column, so the third tile sits below the row.
                    composer.p(true)
                    val thirdTitle = StringResolver.string(2131822193, composer)
                    val thirdSubtitle = StringResolver.string(2131822194, composer)
                    val highlight = AppColors.Highlight
                    val thirdWidth = C.C0_2.e(modifier, 1.0f)
                    SettingsUi.actionTile("\u2193", thirdTitle, thirdSubtitle, highlight, capturedB as Function0<Unit>, thirdWidth, composer, 196614)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            // Draws a column of choices for the ShortcutTarget in capturedB, with 10f gaps. Each
            // choice is compared with the selection in capturedC, and the callback in capturedA
            // gets the chosen RemoteShortcutSelection through SelectActions.
            13 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = C.A_2.a(C.j_2.g(10f), r0.c_2.y, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, modifier)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, columnPolicy)
                    d0.s_2.H(R0.g_2.e, composer, locals)
                    d0.s_2.y(composer, hash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    composer.b0(116416676)
                    // target.profile decides both whether the global default is offered and which
                    // explicit actions follow.
                    val target = capturedB as ShortcutTarget
                    val profile = target.profile
                    val companion = RemoteShortcutSelection.Companion
                    // Profile default first, then the global default outside GLOBAL, then every action the profile allows
                    val selections = arrayListOf(companion.profileDefault())
                    // Worked counts: PLAYBACK gives 1 + 1 + 10 = 12 rows and BROWSE gives 1 + 1 +
                    // 8 = 10. GLOBAL skips the global default and gives 1 + 15 = 16.
                    if (profile != RemoteShortcutProfile.GLOBAL) {
                        selections.add(companion.globalDefault())
                    }
                    // The when is used as an expression and has no else branch, so it must cover
                    // every RemoteShortcutProfile value; a new profile will not compile until a
                    // list is added here.
                    val actions = when (profile) {
                        RemoteShortcutProfile.GLOBAL -> listOf(RemoteShortcutAction.NONE,
                            RemoteShortcutAction.OPEN_GUIDE, RemoteShortcutAction.OPEN_PLAYER_CONTROLS,
                            RemoteShortcutAction.OPEN_CHANNEL_INFO, RemoteShortcutAction.LAST_CHANNEL,
                            RemoteShortcutAction.NEXT_CHANNEL, RemoteShortcutAction.PREVIOUS_CHANNEL,
                            RemoteShortcutAction.OPEN_CHANNEL_LIST, RemoteShortcutAction.OPEN_CATEGORY_LIST,
                            RemoteShortcutAction.ADD_TO_SPLIT_SCREEN, RemoteShortcutAction.TOGGLE_FAVORITE,
                            RemoteShortcutAction.PLAY_CHANNEL, RemoteShortcutAction.PIN_CATEGORY,
                            RemoteShortcutAction.TOGGLE_CATEGORY_LOCK, RemoteShortcutAction.HIDE_CATEGORY)
                        RemoteShortcutProfile.PLAYBACK -> listOf(RemoteShortcutAction.NONE,
                            RemoteShortcutAction.OPEN_GUIDE, RemoteShortcutAction.OPEN_PLAYER_CONTROLS,
                            RemoteShortcutAction.OPEN_CHANNEL_INFO, RemoteShortcutAction.LAST_CHANNEL,
                            RemoteShortcutAction.NEXT_CHANNEL, RemoteShortcutAction.PREVIOUS_CHANNEL,
                            RemoteShortcutAction.OPEN_CHANNEL_LIST, RemoteShortcutAction.OPEN_CATEGORY_LIST,
                            RemoteShortcutAction.ADD_TO_SPLIT_SCREEN)
                        RemoteShortcutProfile.BROWSE -> listOf(RemoteShortcutAction.NONE,
                            RemoteShortcutAction.OPEN_GUIDE, RemoteShortcutAction.TOGGLE_FAVORITE,
                            RemoteShortcutAction.PLAY_CHANNEL, RemoteShortcutAction.ADD_TO_SPLIT_SCREEN,
                            RemoteShortcutAction.PIN_CATEGORY, RemoteShortcutAction.TOGGLE_CATEGORY_LOCK,
                            RemoteShortcutAction.HIDE_CATEGORY)
                    }
                    // Explicit selections are appended in the listed order after the default
                    // entries, and that list order is the order of the rows.
                    selections.addAll(actions.map { action -> companion.explicit(action) })
                    for (selection in selections) {
                        // capturedC is normalized for the profile on each pass before the
                        // comparison. A row is highlighted only when it equals that normalized
                        // value, so if none match, no row is highlighted.
                        val selected = selection == (capturedC as RemoteShortcutSelection).normalizedForProfile(profile)
                        val rounded = J.f_2.a(14f)
                        val shape = d4.s_2(rounded, rounded, rounded, rounded, rounded)
                        val container = if (selected) {
                            y0.q_2.b(0.18f, AppColors.Accent)
                        } else {
                            AppColors.Surface
                        }
                        val colors = d4.p_2.b(container, 0L, y0.q_2.b(0.28f, AppColors.Accent), 0L, 0L, 0L, composer, 0, 250)
                        val fillWidth = C.C0_2.e(modifier, 1.0f)
                        val onSelect = capturedA as Function1<*, *>
                        // The selection is tracked with composer.h and the callback with
                        // composer.f. A change in either, or the marker, creates a new
                        // SelectActions for this selection.
                        val invalid = composer.f(onSelect) or composer.h(selection)
                        var action = composer.P()
                        if (invalid || action === emptyMarker) {
                            action = SelectActions(2, onSelect, selection)
                            composer.m0(action)
                        }
                        TvSurfaces.clickableSurface(action as Function0<Unit>, fillWidth, false, shape, colors, null, null, null, null,
                            l0.h_2.d(-1299529172, ShortcutOptionContent(selection, target, selected, 8), composer), composer, 48, 996)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            // Passes a padded modifier and the colour y0.q_2.b(0.07f, y0.q_2.c) to a0.B0_2.d, then
            // draws two full-width clickable surfaces 2f apart. The first runs ViewModelActions on
            // the SettingsViewModel in capturedB and shows SettingsCardContent for the
            // SettingsUiState in capturedA. The second runs ShortcutResetActions on the
            // ShortcutCallbacks in capturedC and shows SettingsUi.footerContent.
            14 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val dividerColor = y0.q_2.b(0.07f, y0.q_2.c)
                    a0.B0_2.d(C.d_2.x(modifier, 0.0f, 4f, 1), 0.0f, dividerColor, composer, 390, 2)
                    val radius = 8f
                    val rounded = J.f_2.a(radius)
                    val shape = d4.s_2(rounded, rounded, rounded, rounded, rounded)
                    val container = y0.q_2.f
                    val accent = AppColors.Accent
                    val colors = d4.p_2.b(container, 0L, y0.q_2.b(0.15f, accent), 0L, 0L, 0L, composer, 6, 250)
                    // Both surfaces are built from the same 8f radius, colour arguments and
                    // d4.p_2.d(29, 1.0f) value; only the action and the content differ.
                    val scale = d4.p_2.d(29, 1.0f)
                    val fillWidth = C.C0_2.e(modifier, 1.0f)
                    val viewModel = capturedB as SettingsViewModel
                    val invalid = composer.h(viewModel)
                    var action = composer.P()
                    if (invalid || action === emptyMarker) {
                        action = ViewModelActions(viewModel, 1)
                        composer.m0(action)
                    }
                    TvSurfaces.clickableSurface(action as Function0<Unit>, fillWidth, false, shape, colors, null, scale, null, null,
                        l0.h_2.d(-26944326, SettingsCardContent(capturedA as SettingsUiState, 0), composer), composer, 48, 932)
                    C.d_2.g(composer, C.C0_2.g(modifier, 2f))
                    val secondRounded = J.f_2.a(radius)
                    val secondShape = d4.s_2(secondRounded, secondRounded, secondRounded, secondRounded, secondRounded)
                    val secondColors = d4.p_2.b(container, 0L, y0.q_2.b(0.15f, accent), 0L, 0L, 0L, composer, 6, 250)
                    val secondScale = d4.p_2.d(29, 1.0f)
                    val secondWidth = C.C0_2.e(modifier, 1.0f)
                    // The reset action is tracked only through the callbacks object, with
                    // composer.f.
                    val callbacks = capturedC as ShortcutCallbacks
                    val callbacksChanged = composer.f(callbacks)
                    var resetAction = composer.P()
                    if (callbacksChanged || resetAction === emptyMarker) {
                        resetAction = ShortcutResetActions(23, callbacks)
                        composer.m0(resetAction)
                    }
                    TvSurfaces.clickableSurface(resetAction as Function0<Unit>, secondWidth, false, secondShape, secondColors, null, secondScale, null, null,
                        SettingsUi.footerContent, composer, 48, 932)
                } else {
                    composer.V()
                }
            }
            15 -> contentTypesDialog(p1, p2, p3)
            // Case 16. A full-width row with two dialog buttons. The first runs capturedB, and the
            // second runs capturedC and gets hasSelection as its third argument. hasSelection is
            // true only when the set in capturedA is non-empty, so an empty set passes false.
            16 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = C.C0_2.e(modifier, 1.0f)
                    val rowPolicy = C.w0_2.a(C.j_2.h(12f), r0.c_2.v, composer, 6)
                    val hash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r0.a_2.c(composer, fillWidth)
                    val factory = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, locals)
                    d0.s_2.y(composer, hash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    ContentLambdaButtons.dialogButton(StringResolver.string(2131821810, composer), capturedB as Function0<Unit>, false, false, false, composer, 0, 28)
                    val confirmLabel = StringResolver.string(2131822265, composer)
                    val hasSelection = !(capturedA as Set<*>).isEmpty()
                    ContentLambdaButtons.dialogButton(confirmLabel, capturedC as Function0<Unit>, hasSelection, false, false, composer, 0, 24)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            17 -> statusSurface(p1, p2, p3)
            18 -> countSelectionDialog(p1, p2, p3)
            // Passes the SettingsUiState in capturedB, the Context in capturedC and the
            // ShortcutCallbacks in capturedA straight to RemoteUi.shortcutSection.
            19 -> {
                val composer = p2 as d0.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val context = capturedC as Context
                    val callbacks = capturedA as ShortcutCallbacks
                    RemoteUi.shortcutSection(capturedB as SettingsUiState, context, callbacks, composer, 8)
                } else {
                    composer.V()
                }
            }
            20 -> colorButtonSurface(p1, p2, p3)
            21 -> playbackModeDialog(p1, p2, p3)
            22 -> sortModeDialog(p1, p2, p3)
            23 -> sortModeSurface(p1, p2, p3)
            else -> {
                // Default branch. Draws the welcome backdrop and a gradient, then either the start
                // panel or the startup status panel. Only this branch reads p1, as a C.z scope.
                val scope = p1 as C.z
                val composer = p2 as d0.r_2
                var changed = p3 as Int
                // If bits 1 and 2 of changed are both clear, one of them is set from
                // composer.f(scope): 4 when it returns true, 2 otherwise. Worked: changed = 0 with
                // f true becomes 4, and 4 and 0x13 is 0, not 18, so the body runs. changed = 18
                // already has bit 1 set, stays 18, and 18 and 0x13 equals 18, so S gets false.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Narrow layouts below 440 get the compact status panel
                    val compact = o1.f_2.b(scope.b(), 440f) < 0
                    // The backdrop and the gradient element both receive this same C.C0_2.c
                    // modifier.
                    val fillSize = C.C0_2.c
                    WelcomeScreen.backdrop(fillSize, composer, 6)
                    // Three gradient stops, from BrandColors.GradientStart through y0.q_2.b at
                    // 0.45f to BrandColors.GradientEnd, which are passed to s2.i.u.
                    val gradient = listOf(
                        y0.q_2(BrandColors.GradientStart),
                        y0.q_2(y0.q_2.b(0.45f, y0.q_2.b)),
                        y0.q_2(BrandColors.GradientEnd),
                    )
                    C.r_2.a(w.v_2.e(fillSize, s2.i.u(gradient, 0.0f, 0.0f, 14), null, 6), composer, 0)
                    // showStart is true only when the d0.Y in capturedC holds exactly false. Both
                    // true and null fall to the status panel, which shows the StartupState from
                    // the d0.Y in capturedA.
                    val showStart = (capturedC as d0.Y).value as Boolean? == false
                    val panelAlignment = r0.c_2.q
                    val boxScope = C.w_2.a
                    if (showStart) {
                        composer.b0(-1393125597)
                        // Both panels get the same r0.c_2.q alignment and the same 32f value
                        // through C.d_2.v. Only the start panel receives the Function0 in
                        // capturedB.
                        val panelModifier = C.d_2.v(boxScope.a(modifier, panelAlignment), 32f)
                        WelcomeScreen.startPanel(capturedB as Function0<Unit>, panelModifier, composer, 0)
                        composer.p(false)
                    } else {
                        composer.b0(-1393118362)
                        // compact, from the width check above, goes only to statusPanel; the start
                        // panel never receives it.
                        WelcomeScreen.statusPanel((capturedA as d0.Y).value as StartupState, compact, C.d_2.v(boxScope.a(modifier, panelAlignment), 32f), composer, 0)
                        composer.p(false)
                    }
                } else {
                    composer.V()
                }
            }
        }
    }
}
