/*
 * Renders one of several screen pieces through a single two-argument function. kind picks the
 * branch, first and second carry that branch's inputs, and the invocation arguments are usually a
 * composer and an Int of changed flags. Most branches only cast and forward to a composable. Kinds
 * 2 and 4 and the default branch run their body only when composer.S accepts the flags, and
 * otherwise call composer.V. Kind 10 instead accumulates a float, and any kind above 10 falls to
 * the default branch.
 */
package app.livetv

import app.browse.ContentTypeChip
import app.browse.FilterOption
import app.browse.FilterOptionChip
import app.channel.ChannelCallbacks
import app.channel.splitScreen
import app.draw.WelcomeActionButton
import app.draw.WelcomeSecondaryButton
import app.sync5.CallbackAction
import app.sync5.CategoryFilter
import app.sync5.MainViewModel
import app.recordings.RecordingRow
import app.sync5.ScreenViewModel
import app.plugin.SearchResultHolder
import app.theme.defaultThemeScheme
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.RecordingItem

/** Composable slot lambda; [kind] selects the content that is rendered. */
class ScreenSlotLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * This constructor ignores flags and reorders its arguments: kind comes last here but first in
     * the primary constructor.
     */
    constructor(first: Any?, second: Any?, flags: Int, kind: Int) : this(kind, first, second)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Forwarding branches like this one pass d0.s_2.K(1) rather than p2, so p2 goes unused
            // in them.
            0 -> SectionHeader(title = first as String, modifier = second as r0.p_2, composer = p1 as d0.r_2, changed = d0.s_2.K(1))
            1 -> splitScreen(first as () -> Unit, second as ChannelCallbacks, p1 as d0.r_2, d0.s_2.K(1))
            2 -> {
                val composer = p1 as d0.r_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val explicit = first as String?
                    // Falls back to the holder's title when no text was given; blank titles show nothing.
                    val text = explicit ?: (second as SearchResultHolder).title.ifBlank { null }
                    // E.g. first "Live" shows "Live". With first null, a holder titled "News"
                    // shows "News", and a holder titled "  " shows nothing.
                    if (text != null) {
                        composer.b0(439778174)
                        a0.N1.a(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.p(false)
                    } else {
                        composer.b0(411226213)
                        composer.p(false)
                    }
                } else {
                    composer.V()
                }
            }
            3 -> RecordingRow(first as RecordingItem, second as r0.m_2, p1 as d0.r_2, d0.s_2.K(1))
            4 -> {
                val composer = p1 as d0.r_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val viewModel = first as MainViewModel
                    val screenModel = second as ScreenViewModel
                    // output keeps the value from composer.P unless one of the two model checks is
                    // true or that value equals d0.m_2.a. Only then is a new CallbackAction built
                    // and handed to composer.m0.
                    val shouldRender = composer.h(viewModel) or composer.f(screenModel)
                    val next = composer.P()
                    var output = next
                    if (shouldRender or (next == d0.m_2.a)) {
                        output = CallbackAction(7, viewModel, screenModel)
                        composer.m0(output)
                    }
                    a0.B0_2.g(output as () -> Unit, null, false, null, null, null, CategoryFilter.buttonContent, composer, 805306368, 510)
                } else {
                    composer.V()
                }
            }
            5 -> ContentTypeChip(first as ContentType, second as (ContentType) -> Unit, p1 as d0.r_2, d0.s_2.K(1))
            6 -> FilterOptionChip(first as FilterOption, second as (FilterOption) -> Unit, p1 as d0.r_2, d0.s_2.K(1))
            7 -> (first as x.d_2).a(second as x.c_2, p1 as d0.r_2, d0.s_2.K(1))
            8 -> WelcomeActionButton(first as () -> Unit, second as r0.m_2, p1 as d0.r_2, d0.s_2.K(1))
            9 -> WelcomeSecondaryButton(first as () -> Unit, second as r0.p_2, p1 as d0.r_2, d0.s_2.K(1))
            10 -> {
                val p0 = p1 as Float
                val ref = first as kotlin.jvm.internal.Ref.FloatRef
                // E.g. ref at 10 and p0 at 25 pass a delta of 15 to a. If a returns 12, the ref
                // becomes 22, so it advances only by what a reports, not to p0.
                val prev = ref.element
                val result = (second as y.A0_2).a(p0 - prev)
                ref.element = prev + result
            }
            else -> {
                val composer = p1 as d0.r_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The default branch always uses defaultThemeScheme; first supplies the
                    // d4.f0_2 value and second the content that is passed through.
                    val scheme = defaultThemeScheme
                    val content = second as l0.g_2
                    d4.M_2.d(scheme, null, first as d4.f0_2, content, composer, 6)
                } else {
                    composer.V()
                }
            }
        }
    }
}
