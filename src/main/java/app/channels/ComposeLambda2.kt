/*
 * Runs one of fifteen numbered bodies, or a fallback for any other value, chosen by caseId, each
 * using captured as its one closed-over value. Some bodies build UI for a text field size,
 * category, channel and episode rows, dialog buttons, favourite icons, a status card and a cursor
 * icon; others forward an error, invoke a callback, update selection offsets or pass pointer
 * positions on. Bodies 0 and 3 cache derived values in composer slots: each reads a slot with P
 * and, when its inputs changed or the slot still holds the empty marker, recomputes the value and
 * stores it with m0. Body 0 creates a ComposeLambda2 with caseId 1 that captures its size object,
 * so body 1's measuring depends on state that body 0 keeps current.
 */
package app.channels

import K.O_2
import K.a0_2
import K.m0_2
import K.y0_2
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.PointerIcon
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import cursor.CursorShapes
import cursor.CursorStyle
import d0.d1_2
import d0.e1_2
import dialog.DialogActions
import episodes.EpisodeItems
import app.playback2.I1
import selection.SelectedItem
import status.StatusMessage
import theme.AppColors

/**
 * Several composable lambdas merged into one class; [caseId] picks the body
 * and [captured] holds the value that body closes over.
 */
class ComposeLambda2(@JvmField val caseId: Int, @JvmField val captured: Any?) : a8.f_2 {
    /**
     * The meaning of p1, p2 and p3 depends on caseId. In composable bodies p2 is the composer and
     * p3 an Int of flags. The return value is a modifier, a Boolean from case 2, or unit.
     */
    override fun e(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Slots are compared to this marker by identity (===), so a slot that was never written is
        // told apart from one that holds any real value, null included.
        val empty: d0.f_2 = d0.m_2.a
        val modifierCompanion: r0.m_2 = r0.m_2.b
        val unit = L7.A_2.a
        when (caseId) {
            0 -> {
                // Minimum size of a text field, derived from its resolved text style.
                val composer = p2 as d0.r_2
                composer.b0(1582736677)
                val density = composer.j(S0.q0_2.h) as o1.c_2
                val fontFamilyResolver = composer.j(S0.q0_2.k) as g1.i
                val layoutDirection = composer.j(S0.q0_2.n) as o1.m_2
                val style = captured as c1.O_2
                // `or` rather than `||` makes both composer calls run on every pass, even when the
                // first already reports a change; the same holds at 56 and 284.
                val styleChanged = composer.f(style) or composer.d(layoutDirection.ordinal)
                var resolvedValue = composer.P()
                if (styleChanged || resolvedValue === empty) {
                    // The captured style is resolved against the current layout direction, and the
                    // result is cached until the style or the direction changes.
                    resolvedValue = c1.F_2.h(style, layoutDirection)
                    composer.m0(resolvedValue)
                }
                val resolvedStyle = resolvedValue as c1.O_2
                val fontChanged = composer.f(fontFamilyResolver) or composer.f(resolvedStyle)
                var typefaceValue = composer.P()
                if (fontChanged || typefaceValue === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    val weight = spanStyle.c
                    // When a field of the span style is null, a fallback is used: the weight
                    // g1.u_2.q here, 0 for the font style and 65535 for synthesis below, so the
                    // resolver call at 67 gets no nulls.
                    val fontWeight = weight ?: g1.u_2.q
                    val fontStyle = spanStyle.d
                    val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                    val synthesis = spanStyle.e
                    val synthesisValue = if (synthesis != null) synthesis.a else 65535
                    // The resolver's result is read at 70 as a d1_2 and its value is taken through
                    // getValue, so the typeface is read again on each pass at 85 rather than fixed
                    // when the slot is filled.
                    typefaceValue = (fontFamilyResolver as g1.k_2).b(fontFamily, fontWeight, fontStyleValue, synthesisValue)
                    composer.m0(typefaceValue)
                }
                val typefaceState = typefaceValue as d1_2
                var sizeValue = composer.P()
                if (sizeValue === empty) {
                    val typeface = typefaceState.getValue()
                    // The size object is mutable and created once per slot; later passes update
                    // its fields in place at 88–93 instead of replacing it.
                    val newSize = y0_2()
                    sizeValue = newSize
                    newSize.a = layoutDirection
                    newSize.b = density
                    newSize.c = fontFamilyResolver
                    newSize.d = style
                    newSize.e = typeface
                    newSize.f = m0_2.b(style, density, fontFamilyResolver)
                    composer.m0(sizeValue)
                }
                val size = sizeValue as y0_2
                val typeface = typefaceState.getValue()
                // Fields a to e record the inputs from which f was last computed. When any of them
                // differs from the current value, all are replaced and f is recomputed with
                // m0_2.b, so f stays in step with the latest direction, density, resolver, style
                // and typeface.
                if (layoutDirection != size.a || density != size.b || fontFamilyResolver != size.c
                    || resolvedStyle != size.d || typeface != size.e) {
                    size.a = layoutDirection
                    size.b = density
                    size.c = fontFamilyResolver
                    size.d = resolvedStyle
                    size.e = typeface
                    size.f = m0_2.b(resolvedStyle, density, fontFamilyResolver)
                }
                // The result of h on the size object decides whether the measure block is rebuilt.
                // The block keeps a reference to the same mutable object, so updates made at 88–93
                // reach it either way.
                val sizeChanged = composer.h(size)
                var measureBlock = composer.P()
                if (sizeChanged || measureBlock === empty) {
                    // caseId 1 selects the measuring body below, which reads captured.f as a
                    // packed pair of minimum sizes.
                    measureBlock = ComposeLambda2(1, size)
                    composer.m0(measureBlock)
                }
                val result = P0.y_2.k(modifierCompanion, measureBlock as a8.f_2)
                composer.p(false)
                return result
            }
            1 -> {
                // p1, p2 and p3 arrive from the P0.y_2.k modifier built in case 0, as the measure
                // scope, the measurable and the constraints.
                val scope = p1 as P0.T_2
                val measurable = p2 as P0.P_2
                val constraints = p3 as o1.a_2
                val minSize = (captured as y0_2).f
                val packed = constraints.a
                val minWidth = o1.a_2.j(packed)
                // The high 32 bits of minSize go with minWidth and o1.a_2.h(packed), and the low
                // 32 bits with i and g of packed. For example, minSize = (100 shl 32) or 40 passes
                // 100 for the first value and 40 for the second. The two results, together with
                // packed, make the constraints handed to measurable.b.
                val placeable = measurable.b(o1.a_2.a(p5.h0_2.l((minSize shr 32).toInt(), minWidth, o1.a_2.h(packed)), 0,
                    p5.h0_2.l((minSize and 0xffffffffL).toInt(), o1.a_2.i(packed), o1.a_2.g(packed)), 0, 10, packed))
                val width = placeable.m
                val height = placeable.n
                val placement = C.l(placeable, 6)
                // The layout takes the placeable's own m and n as its width and height and places
                // it with the C.l block.
                return scope.r(width, height, M7.w_2.m, placement)
            }
            2 -> {
                // p1 and p2 are the new selection start and end. p3 says whether they are already
                // original offsets; when false, each is mapped through field.I.p before use.
                var start = p1 as Int
                var end = p2 as Int
                val isOriginalOffset = p3 as Boolean
                val field = captured as T.j_2
                if (!isOriginalOffset) {
                    start = field.I.p(start)
                }
                if (!isOriginalOffset) {
                    end = field.I.p(end)
                }
                val changed: Boolean
                // With field.G false, nothing is changed and false is returned.
                if (field.G) {
                    // The current selection is packed with the start in the high 32 bits and the
                    // end in the low 32 bits. For example, start 3 and end 7 give (3 shl 32) or 7,
                    // so an equal request returns false without calling onValueChange.
                    val selection = field.D.b
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // Both offsets must lie within 0 to the text length, inclusive. With text
                        // of length 5, start 2 and end 7 fail here and fall to the else branch,
                        // which resets the manager and returns false.
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= field.D.a.n.length) {
                            // A mapped, non-empty range calls J.h(true). A collapsed range or an
                            // original offset calls t(false) and then q(O_2.None) on the manager
                            // instead.
                            if (!isOriginalOffset && start != end) {
                                field.J.h(true)
                            } else {
                                val manager = field.J
                                manager.t(false)
                                manager.q(O_2.None)
                            }
                            val onValueChange = field.E.v
                            val text = field.D.a
                            val range = c1.F_2.b(start, end)
                            // The text is kept and only the selection range is replaced; the new
                            // value goes to the E.v callback, and true is returned.
                            onValueChange.invoke(h1.w_2(text, range, null))
                            changed = true
                        } else {
                            val manager = field.J
                            manager.t(false)
                            manager.q(O_2.None)
                            changed = false
                        }
                    } else {
                        changed = false
                    }
                } else {
                    changed = false
                }
                return changed
            }
            3 -> {
                val modifier = p1 as r0.p_2
                val composer = p2 as d0.r_2
                composer.b0(1980580247)
                val density = composer.j(S0.q0_2.h) as o1.c_2
                var sizeValue = composer.P()
                if (sizeValue === empty) {
                    // The size state starts from o1.l(0L) and is created once; it is not tied to
                    // density or manager, so it survives changes to either.
                    sizeValue = d0.s_2.A(o1.l(0L))
                    composer.m0(sizeValue)
                }
                val sizeState = sizeValue as d0.Y
                val manager = captured as V.i0_2
                val managerChanged = composer.h(manager)
                var centerValue = composer.P()
                if (managerChanged || centerValue === empty) {
                    // Both the lambda built here and the callback at 183 receive the same
                    // sizeState, which links them. This one is rebuilt when the manager changes,
                    // the other when the density changes.
                    centerValue = B5.c_2(14, manager, sizeState)
                    composer.m0(centerValue)
                }
                val center = centerValue as a8.a_2
                val densityChanged = composer.f(density)
                var sizeCallbackValue = composer.P()
                if (densityChanged || sizeCallbackValue === empty) {
                    sizeCallbackValue = V.l0_2(density, sizeState, 0)
                    composer.m0(sizeCallbackValue)
                }
                val onSizeChanged = sizeCallbackValue as a8.c_2
                // The two lambdas are wrapped in V.N_2 and combined with the incoming modifier,
                // and the combined modifier is returned.
                val result = r0.a_2.a(modifier, V.N_2(0, center, onSizeChanged))
                composer.p(false)
                return result
            }
            4 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                // The body runs only when S accepts the low flag bit and whether the 0x11 bits
                // differ from 16. For example, flags 0x10 pass (0, false) and flags 0x11 pass (1,
                // true). Otherwise V is called instead. Cases 5, 8, 9, 10, 12 and 13 use the same
                // test.
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = C.d_2.w(C.C0_2.e(modifierCompanion, 1.0f), 14f, 8f)
                    val verticalAlignment = r0.c_2.w
                    val rowPolicy = C.w0_2.a(C.j_2.a, verticalAlignment, composer, 48)
                    // The compound key, local map and materialized modifier are taken before f0
                    // opens the node, and the setters at 208–212 apply them afterwards. Cases 5
                    // and 11 repeat this same sequence.
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, rowModifier)
                    val constructor = R0.g_2.b
                    composer.f0()
                    // Depending on composer.S, the node is either created from R0.g_2.b with k or
                    // handled by p0; the setters that follow run in both cases.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, compoundKey, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    val category = captured as Category
                    val name = category.name
                    val typographyLocal: e1_2 = d4.g0_2.a
                    val nameStyle = (composer.j(typographyLocal) as d4.f0_2).l_2
                    val nameColor = AppColors.listItemText
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The name text is given a C.k0_2(1.0f, true) argument inside its modifier,
                    // and it uses the AppColors.listItemText colour with the typography's l_2
                    // style.
                    d4.e0_2.b(name, C.d_2.z(0.0f, 0.0f, 12f, 0.0f, 11, C.k0_2(1.0f, true)), nameColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, nameStyle, composer, 0, 0, 65528)
                    // The count text appears only for a positive count, so a category with a count
                    // of 0 shows its name alone. Each branch opens a group with its own key, and
                    // the p(false) at 232 closes whichever one was opened.
                    if (category.count > 0) {
                        composer.b0(2110939385)
                        val countText = category.count.toString()
                        val countStyle = (composer.j(typographyLocal) as d4.f0_2).o
                        d4.e0_2.b(countText, null, AppColors.listItemCount, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            countStyle, composer, 0, 0, 65530)
                    } else {
                        composer.b0(2105484656)
                    }
                    composer.p(false)
                    // p(true) closes the row node opened by f0 at 202.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
            5 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = C.d_2.w(C.C0_2.e(modifierCompanion, 1.0f), 14f, 8f)
                    val verticalAlignment = r0.c_2.w
                    val rowPolicy = C.w0_2.a(C.j_2.a, verticalAlignment, composer, 48)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, rowModifier)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(R0.g_2.f, composer, rowPolicy)
                    d0.s_2.H(R0.g_2.e, composer, localMap)
                    d0.s_2.y(composer, compoundKey, R0.g_2.g)
                    d0.s_2.D(composer, R0.g_2.h)
                    d0.s_2.H(R0.g_2.d, composer, materialized)
                    // Like case 4, but with the channel name only and no count, so only the row
                    // node is closed at 269.
                    val name = (captured as Channel).name
                    val nameStyle = (composer.j(d4.g0_2.a) as d4.f0_2).l_2
                    val nameColor = AppColors.listItemText
                    if (!(1.0f > 0.0)) {
                        D.a_2.a("invalid weight; must be greater than zero")
                    }
                    d4.e0_2.b(name, C.d_2.z(0.0f, 0.0f, 12f, 0.0f, 11, C.k0_2(1.0f, true)), nameColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, nameStyle, composer, 0, 0, 65528)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return unit
            }
            6 -> {
                // Builds the cursor pointer icon: a filled, outlined polygon with a blurred drop shadow.
                val modifier = p1 as r0.p_2
                val composer = p2 as d0.r_2
                composer.b0(-728174033)
                val style = captured as CursorStyle
                val density = composer.j(S0.q0_2.h) as o1.c_2
                val densityValue = density.c()
                // The icon is rebuilt only when the density value or the style ordinal changes; in
                // between, the cached L0.a_2 is reused.
                val styleChanged = composer.d(style.ordinal)
                val changed = composer.c(densityValue) or styleChanged
                var iconValue = composer.P()
                if (changed || iconValue === empty) {
                    // The base size comes from CursorShapes.size converted by density.C, passed
                    // through c8.a_2.W, and then passed with 24 and 160 to p5.h0_2.l. Padding,
                    // stroke and shadow offsets are then fixed fractions of it: a size of 100
                    // gives padding 8, stroke 7.5 and shadow offsets 3.5 and 5.
                    val size = p5.h0_2.l(c8.a_2.W(density.C(CursorShapes.size)), 24, 160).toFloat()
                    val padding = 0.08f * size
                    val strokeWidth = 0.075f * size
                    val shadowDx = 0.035f * size
                    val shadowDy = 0.05f * size
                    val ordinal = style.ordinal
                    val width: Float
                    val height: Float
                    val points: FloatArray
                    // Ordinal 0 draws the arrow: its height fills the size minus padding on both
                    // sides, and its width is 0.66 of that, so 84 and 55.44 for a size of 100.
                    // Ordinal 1 draws the centred shape, 84 wide and 47.04 high. Any other ordinal
                    // throws D4.h_2(0).
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw D4.h_2(0)
                        }
                        width = size - 2 * padding
                        height = 0.56f * width
                        points = CursorShapes.centeredPoints
                    } else {
                        height = size - 2 * padding
                        width = 0.66f * height
                        points = CursorShapes.arrowPoints
                    }
                    val path = Path()
                    // Points are normalized x,y pairs scaled to the shape's box and offset by
                    // padding, so the array must have an even length or points[i + 1] goes out of
                    // range. The first pair starts the path and each later pair adds a line.
                    for (i in 0 until points.size step 2) {
                        val x = points[i] * width + padding
                        val y = points[i + 1] * height + padding
                        if (i == 0) {
                            path.moveTo(x, y)
                        } else {
                            path.lineTo(x, y)
                        }
                    }
                    path.close()
                    val doublePadding = 2 * padding
                    val bitmapWidth = c8.a_2.W(doublePadding + width + shadowDx)
                    // A computed dimension below 1 is replaced by 1, since Bitmap.createBitmap
                    // rejects a zero or negative width or height.
                    val safeWidth = if (bitmapWidth < 1) 1 else bitmapWidth
                    val bitmapHeight = c8.a_2.W(doublePadding + height + shadowDy)
                    val bitmap = Bitmap.createBitmap(safeWidth, if (bitmapHeight < 1) 1 else bitmapHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val fill = Paint.Style.FILL
                    shadowPaint.style = fill
                    shadowPaint.color = Color.argb(150, 0, 0, 0)
                    val blur = BlurMaskFilter.Blur.NORMAL
                    // The shadow is drawn first: translated by the shadow offsets and blurred with
                    // a radius of 0.055 of the size. The white fill and the black outline are then
                    // drawn on top of it, so reordering these draws would let the shadow cover the
                    // shape.
                    shadowPaint.maskFilter = BlurMaskFilter(0.055f * size, blur)
                    canvas.save()
                    canvas.translate(shadowDx, shadowDy)
                    canvas.drawPath(path, shadowPaint)
                    canvas.restore()
                    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    fillPaint.style = fill
                    fillPaint.color = Color.WHITE
                    canvas.drawPath(path, fillPaint)
                    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    strokePaint.style = Paint.Style.STROKE
                    strokePaint.color = Color.BLACK
                    strokePaint.strokeWidth = strokeWidth
                    strokePaint.strokeJoin = Paint.Join.ROUND
                    strokePaint.strokeCap = Paint.Cap.ROUND
                    canvas.drawPath(path, strokePaint)
                    val hotspotOrdinal = style.ordinal
                    val hotspotY: Float
                    val hotspotX: Float
                    // The hotspot is the arrow's tip at (padding, padding) for ordinal 0, and the
                    // centre of the shape's box for ordinal 1.
                    if (hotspotOrdinal != 0) {
                        if (hotspotOrdinal != 1) {
                            throw D4.h_2(0)
                        }
                        hotspotY = height / 2.0f + padding
                        hotspotX = width / 2.0f + padding
                    } else {
                        hotspotY = padding
                        hotspotX = hotspotY
                    }
                    val icon = PointerIcon.create(bitmap, hotspotX, hotspotY)
                    iconValue = L0.a_2(icon)
                    composer.m0(iconValue)
                }
                val pointerIcon = iconValue as L0.v_2
                // The cached pointer icon is wrapped in L0.s_2 and chained onto the incoming
                // modifier.
                val result = modifier.d(L0.s_2(pointerIcon))
                composer.p(false)
                return result
            }
            7 -> {
                val error = p1 as Throwable
                (captured as u8.b_2).invoke(error)
                return unit
            }
            8 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val label = app.playback2.V_2.O(2131821810, composer)
                    val onClick = captured as a8.c_2
                    val changed = composer.f(onClick)
                    var clickValue = composer.P()
                    if (changed || clickValue === empty) {
                        // The click wrapper is rebuilt only when the captured onClick changes, so
                        // a stable callback keeps the same wrapper instance.
                        clickValue = i5.m_2(9, onClick)
                        composer.m0(clickValue)
                    }
                    DialogActions.actionButton(label, clickValue as a8.a_2, false, false, false, composer, 0, 28)
                } else {
                    composer.V()
                }
                return unit
            }
            9 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val movie = captured as Movie
                    // Both the icon and its label string are chosen from isFavorite, so the two
                    // always match; case 12 does the same for a series.
                    d4.z.a(if (movie.isFavorite) I1.x() else p5.h0_2.z(),
                        app.playback2.V_2.O(if (movie.isFavorite) 2131821090 else 2131821062, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.V()
                }
                return unit
            }
            10 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    // The zero-based index is shown one-based, so index 0 is formatted into the
                    // string as 1.
                    d4.e0_2.b(app.playback2.V_2.P(2131821419, arrayOf<Any>((captured as SelectedItem).index + 1), composer), null, 0L,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                return unit
            }
            11 -> {
                val composer = p2 as d0.r_2
                // This body has no flags test. A null status emits nothing at all and returns
                // unit.
                val status = captured as StatusMessage?
                if (status != null) {
                    // The card modifier is built from a translucent y0.q_2.b colour, a J.f_2 shape
                    // of 14 and the values 22 and 12 passed to C.d_2.w. Inside it a column is
                    // nested, and the two p(true) calls at 483–484 close the column first and then
                    // the card.
                    val cardModifier = C.d_2.w(w.v_2.f(modifierCompanion, y0.q_2.b(0.82f, y0.q_2.b), J.f_2.a(14f)), 22f, 12f)
                    val boxPolicy = C.r_2.d(r0.c_2.m, false)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r0.a_2.c(composer, cardModifier)
                    val constructor = R0.g_2.b
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = R0.g_2.f
                    d0.s_2.H(setMeasurePolicy, composer, boxPolicy)
                    val setLocalMap = R0.g_2.e
                    d0.s_2.H(setLocalMap, composer, localMap)
                    val setCompoundKey = R0.g_2.g
                    d0.s_2.y(composer, compoundKey, setCompoundKey)
                    val applyUpdate = R0.g_2.h
                    d0.s_2.D(composer, applyUpdate)
                    val setModifier = R0.g_2.d
                    d0.s_2.H(setModifier, composer, materialized)
                    val horizontalAlignment = r0.c_2.z
                    val columnPolicy = C.A_2.a(C.j_2.c, horizontalAlignment, composer, 48)
                    val columnKey = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnModifier = r0.a_2.c(composer, modifierCompanion)
                    composer.f0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.p0()
                    }
                    d0.s_2.H(setMeasurePolicy, composer, columnPolicy)
                    d0.s_2.H(setLocalMap, composer, columnLocalMap)
                    d0.s_2.y(composer, columnKey, setCompoundKey)
                    d0.s_2.D(composer, applyUpdate)
                    d0.s_2.H(setModifier, composer, columnModifier)
                    val typographyLocal: e1_2 = d4.g0_2.a
                    val titleStyle = (composer.j(typographyLocal) as d4.f0_2).e
                    val isError = status.isError
                    // An error status uses the error colour for its title, and its message is
                    // always the fixed string read at 466, whatever status.message holds.
                    val titleColor = if (isError) AppColors.error else AppColors.onSurface
                    val titleWeight = g1.u_2.t
                    d4.e0_2.b(status.title, null, titleColor, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 196608, 0, 65498)
                    val message: String
                    if (isError) {
                        composer.b0(-155617441)
                        message = app.playback2.V_2.O(2131821500, composer)
                        composer.p(false)
                    } else {
                        val text = status.message
                        // A non-error status shows its own message only when the text is non-null
                        // and i8.k_2.C0 returns false for it; otherwise a fixed string is read.
                        // Each of the three branches opens a group with its own key and closes it.
                        if (text != null && !i8.k_2.C0(text)) {
                            composer.b0(-155613152)
                            composer.p(false)
                            message = text
                        } else {
                            composer.b0(-155611487)
                            message = app.playback2.V_2.O(2131821645, composer)
                            composer.p(false)
                        }
                    }
                    val messageStyle = (composer.j(typographyLocal) as d4.f0_2).l_2
                    d4.e0_2.b(message, null, y0.q_2.b(0.85f, y0.q_2.c), 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                        messageStyle, composer, 384, 3120, 55290)
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }
            12 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val series = captured as Series
                    d4.z.a(if (series.isFavorite) I1.x() else p5.h0_2.z(),
                        app.playback2.V_2.O(if (series.isFavorite) 2131821090 else 2131821062, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.V()
                }
                return unit
            }
            13 -> {
                val composer = p2 as d0.r_2
                val flags = p3 as Int
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    val modifier = C.C0_2.e(modifierCompanion, 1.0f)
                    // The episode item is given the fill-width modifier and the captured episode.
                    EpisodeItems.episodeItem(captured as Episode, modifier, composer, 48)
                } else {
                    composer.V()
                }
                return unit
            }
            14 -> {
                (captured as u8.i).d()
                return unit
            }
            else -> {
                // Any caseId outside 0 to 14 lands here. The position of the pointer change, read
                // as change.c, is passed together with the V.A_2.d icon to the target's n.d.
                val change = p2 as L0.y_2
                val position = change.c
                val target = captured as a0_2
                val hoverIcon = V.A_2.d
                target.n.d(position, hoverIcon)
                return unit
            }
        }
    }
}
