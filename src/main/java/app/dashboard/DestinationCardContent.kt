/*
 * Draws the body of a card as a function of a scope, a composer and flags, in one of two variants
 * picked by kind. Kind 0 paints an accent gradient behind a home destination and hands the rest to
 * DestinationCardBody. Kind 1 lays out a category row with an optional selection marker, the name,
 * the item count and an optional subtitle. Each public constructor fixes kind to match its content
 * and state types, and invoke casts these back without checking.
 */
package app.dashboard

import com.evvonia.domain.model.Category
import app.ui.media.MediaComponents
import indicators.Markers
import theme.SecondaryLambda

/**
 * Content of a TV clickable surface card, in two variants: a home destination card
 * and a category card.
 */
class DestinationCardContent private constructor(
    val kind: Int,
    val content: Any,
    val selected: Boolean,
    val highlighted: Boolean,
    val showSubtitle: Boolean,
    val state: Any?,
) : (C.v_2, d0.r_2, Int) -> Unit {
    /** Home destination card variant. */
    constructor(
        content: HomeDestination,
        selected: Boolean,
        highlighted: Boolean,
        state: HomeSyncStatus?,
        showSubtitle: Boolean,
    ) : this(0, content, selected, highlighted, showSubtitle, state)

    /** Category card variant. */
    constructor(
        selected: Boolean,
        highlighted: Boolean,
        content: Category,
        showSubtitle: Boolean,
        state: d0.Y<Boolean>,
    ) : this(1, content, selected, highlighted, showSubtitle, state)

    override fun invoke(keep: C.v_2, composer: d0.r_2, flags: Int) {
        when (kind) {
            0 -> {
                // Draws only when S returns true; the second argument is false just when flags
                // masked by 17 equal 16 (bit 4 set, bit 0 clear), e.g. flags 16 gives false, 17 or
                // 0 gives true.
                if (composer.S(flags and 1, flags and 17 != 16)) {
                    val topStart = C.C0_2.c
                    val destination = content as HomeDestination
                    // Three gradient stops: the accent passed with 0.3, then with 0.06, then
                    // y0.q_2.f.
                    val colors = listOf(
                        y0.q_2.b(0.3f, destination.accent),
                        y0.q_2.b(0.06f, destination.accent),
                        y0.q_2.f,
                    )
                    // Accent gradient fading out from the top start corner.
                    C.r_2.a(w.v_2.e(topStart, y0.A_2(0L, 9187343241974906880L, colors), null, 6), composer, 0)
                    // Selected cards pass 1.0f with topStart, others 0.55f; the body gets
                    // highlighted, the sync status, the destination and showSubtitle.
                    C.d_2.a(
                        v0.f_2.a(topStart, if (selected) 1.0f else 0.55f),
                        null,
                        l0.h_2.d(1264753754, DestinationCardBody(highlighted, state as HomeSyncStatus?, destination, showSubtitle), composer),
                        composer,
                        3072,
                        6,
                    )
                } else {
                    // Reached when S returns false; V is called instead of building the card
                    // content.
                    composer.V()
                }
            }
            else -> {
                if (composer.S(flags and 1, flags and 17 != 16)) {
                    val fillLayout = C.d_2.w(r0.m_2.b, 12f, 10.0f)
                    val zeroStart = r0.c_2.w
                    val group = C.w0_2.a(C.j_2.e, zeroStart, composer, 54)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val group2 = r0.a_2.c(composer, fillLayout)
                    val constructor = R0.g_2.b
                    // Emit the row node and set its measure policy, locals, key hash and modifier.
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, group)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, compositeKeyHash, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, group2)
                    // Unselected rows get no marker; a selected one is focused when the state
                    // value is true, else highlighted if highlighted is set, else secondary.
                    if (selected) {
                        composer.b0(1384566363)
                        Markers.selectionMarker(if ((state as d0.Y<Boolean>).value) SecondaryLambda.focused else (if (highlighted) SecondaryLambda.highlighted else SecondaryLambda.secondary), C.d_2.z(0.0f, 0.0f, 8f, 0.0f, 11, r0.m_2.b), composer, 48)
                    } else {
                        composer.b0(1369708900)
                    }
                    composer.p(false)
                    // These casts hold because only the category constructor sets kind to 1.
                    val category = content as Category
                    val categoryName = category.name
                    val booleanValue = (state as d0.Y<Boolean>).value
                    val Typography = composer.j(d4.g0_2.a) as d4.f0_2
                    // Same order as the marker but falling back to primary, e.g. an unfocused,
                    // unhighlighted row shows primary name text beside a secondary marker.
                    val nameColor = if ((state as d0.Y<Boolean>).value) SecondaryLambda.focused else (if (highlighted) SecondaryLambda.highlighted else SecondaryLambda.primary)
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    MediaComponents.focusLabel(categoryName, booleanValue, C.k0_2(1.0f, true), Typography.k, nameColor, composer, 196608)
                    // The count shows as decimal text, e.g. 42 becomes "42"; its colour ignores
                    // highlighted and is only focused or secondary.
                    d4.e0_2.b(category.count.toString(), C.d_2.z(10.0f, 0.0f, 0.0f, 0.0f, 14, r0.m_2.b), if ((state as d0.Y<Boolean>).value) SecondaryLambda.focused else SecondaryLambda.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.j(d4.g0_2.a) as d4.f0_2).n, composer, 48, 0, 65528)
                    // The subtitle text comes from a resource id and appears only when
                    // showSubtitle is true, using the same focused-or-secondary colour rule as the
                    // count.
                    if (showSubtitle) {
                        composer.b0(1385456156)
                        d4.e0_2.b(app.playback2.V_2.O(2131821160, composer), C.d_2.z(8f, 0.0f, 0.0f, 0.0f, 14, r0.m_2.b), if ((state as d0.Y<Boolean>).value) SecondaryLambda.focused else SecondaryLambda.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.j(d4.g0_2.a) as d4.f0_2).o, composer, 48, 0, 65528)
                    } else {
                        composer.b0(1369708900)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
        }
    }
}
