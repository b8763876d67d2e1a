/*
 * Paints a layered, animated scene on a Compose Canvas. TakeYourSeatScene runs one infinite
 * transition that moves four floats from 0 to 1 at different speeds. It passes their current
 * values to ButlerFrame, which remembers a drawer object keyed on those values and hands it to a
 * full-size Canvas. The static draw helpers each take a DrawScope plus the canvas width and
 * height, and they place shapes at fractions of those sizes so the picture scales with the canvas.
 * packPoint, or curveX with curveY, map (u, v) fractions onto perspective trapezoids, and
 * buildPath and drawStroke turn Offset lists into closed filled or open stroked paths. Points and
 * sizes travel as longs holding the x (or width) float bits in the upper 32 bits and the y (or
 * height) bits in the lower 32.
 */
package app.draw;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.Iterator;
import java.util.List;

import app.compose.Lowered;
import app.theme.Palette;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class SceneKt {
    /**
     * Fixed colors built by ColorKt.Color from packed ARGB longs. In the code below, colorRose and
     * colorSilk color the table gradient (colorRose also the sconce stems), colorMidnight and
     * colorSlate the wall, and colorShadow and colorBrass the butler panel.
     */
    public static final long colorOak = ColorKt.Color(4282343311L);
    public static final long colorMahogany = ColorKt.Color(4281091433L);
    public static final long colorNavy = ColorKt.Color(4279970886L);
    public static final long colorMidnight = ColorKt.Color(4278586390L);
    public static final long colorSlate = ColorKt.Color(4279642431L);
    public static final long colorShadow = ColorKt.Color(4280249148L);
    public static final long colorBrass = ColorKt.Color(4281240398L);
    public static final long colorRose = ColorKt.Color(4279640111L);
    public static final long colorSilk = ColorKt.Color(4280101436L);
    public static final long colorInk = ColorKt.Color(4279244062L);
    public static final long colorMist = ColorKt.Color(4290364628L);
    public static final long colorTan = ColorKt.Color(4290350180L);

    /**
     * Composable that turns four animation values and a modifier into a full-size Canvas. It must
     * open and close one restart group on every path, which is why both branches fall through to
     * endRestartGroup.
     */
    public static final void ButlerFrame(float cameraPan, float glassSheen, float crowdShimmer, float butlerGesture,
            Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1960237838);
        int dirty;
        // Each parameter owns a 3-bit slot in changed and dirty (bits 1-3, 4-6, 7-9, 10-12,
        // 13-15). When the caller leaves a slot at 0, the composer is asked and the slot becomes 4
        // (changed) or 2 (same); otherwise the caller's bits are kept.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(cameraPan) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(glassSheen) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(crowdShimmer) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(butlerGesture) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        int matched = 1;
        // Mask 0x2493 reads bit 0 plus the low bit of each slot, and 9362 is that bit set in all
        // five slots. So the first argument is false only when every slot reads 2 and bit 0 is
        // clear, and then the body is skipped.
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Modifier filledModifier = SizeKt.fillMaxSize(modifier, 1.0F);
            // invalid is 1 when any of the four float slots reads 4, meaning that value changed.
            // The modifier is left out because it only reaches Canvas and is not captured by the
            // drawer.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : matched);
            Object remembered = composer.rememberedValue();
            // The drawer is rebuilt when a float changed or when nothing has been remembered yet;
            // otherwise the same instance is reused across recompositions.
            if (invalid != 0 || remembered == Composer.Companion.getEmpty()) {
                remembered = new IconDrawer(cameraPan, glassSheen, crowdShimmer, butlerGesture);
                composer.updateRememberedValue(remembered);
            }
            // The remembered object is cast to a Function1 and used as the Canvas draw lambda over
            // the fillMaxSize modifier.
            CanvasKt.Canvas(filledModifier, (Function1) remembered, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope is needed. Otherwise the scope gets
        // an object holding the same arguments, so this call can be re-run on its own later.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ButlerFrameScope(cameraPan, glassSheen, crowdShimmer, butlerGesture, changed, modifier));
        }
    }

    /**
     * Composable entry point that builds the animation clock for the scene and forwards the
     * current values to ButlerFrame.
     */
    public static final void TakeYourSeatScene(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(81896149);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Here only the modifier has a slot. (dirty & 3) == 2 means it reads unchanged and bit 0
        // is clear, which is the only case where the body is skipped.
        if (composer.shouldExecute((dirty & 3) != 2, 1 & dirty)) {
            // One transition drives all four floats, so they share a single frame clock.
            InfiniteTransition transition = Lowered.rememberInfiniteTransition("takeYourSeat", composer, 0);
            Easing panEasing = EasingKt.getFastOutSlowInEasing();
            // The four values repeat from 0 to 1 with tween lengths of 9000, 5200, 2400 and 1900.
            // Because they run at different rates, the pan, sheen, shimmer and gesture drift out
            // of step with each other. The pan and gesture use fast-out-slow-in easing; the sheen
            // and shimmer use linear easing.
            TweenSpec panTween = Lowered.tween(9000, 0, panEasing, 2);
            RepeatMode repeatMode = RepeatMode.Restart;
            State cameraPan = InfiniteTransitionKt.animateFloat(transition, 0.0F, 1.0F, Lowered.infiniteRepeatable(panTween, 0L, 4), "cameraPan", composer, 29112, 0);
            Easing sheenEasing = EasingKt.getLinearEasing();
            State glassSheen = InfiniteTransitionKt.animateFloat(transition, 0.0F, 1.0F, Lowered.infiniteRepeatable(Lowered.tween(5200, 0, sheenEasing, 2), 0L, 6),
                    "glassSheen", composer, 29112, 0);
            State crowdShimmer = InfiniteTransitionKt.animateFloat(transition, 0.0F, 1.0F, Lowered.infiniteRepeatable(Lowered.tween(2400, 0, sheenEasing, 2), 0L, 6),
                    "crowdShimmer", composer, 29112, 0);
            State butlerGesture = InfiniteTransitionKt.animateFloat(transition, 0.0F, 1.0F, Lowered.infiniteRepeatable(Lowered.tween(1900, 0, panEasing, 2), 0L, 4),
                    "butlerGesture", composer, 29112, 0);
            // The floats are read with getValue here, during composition, so each animation frame
            // recomposes this scope and passes fresh values into ButlerFrame.
            ButlerFrame(((Number) cameraPan.getValue()).floatValue(), ((Number) glassSheen.getValue()).floatValue(),
                    ((Number) crowdShimmer.getValue()).floatValue(), ((Number) butlerGesture.getValue()).floatValue(),
                    modifier, composer, dirty << 12 & 0xe000);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SceneRestart(modifier, changed, 2, (byte) 0));
        }
    }

    /**
     * Draws two identical wall lights centered at 13% and 87% of the width. For each one it draws
     * a radial glow, then a thin stem hanging below the body, then a rounded body, then a 4 by 2
     * grid of bright dots.
     */
    public static final void drawSconces(DrawScope drawScope, float width, float height) {
        Iterator iterator = CollectionsKt.listOf(new Float[]{0.13F, 0.87F}).iterator();
        while (iterator.hasNext()) {
            float centerX = ((Number) iterator.next()).floatValue() * width;
            float top = 0.066F * height;
            float bodyHeight = 0.042F * height;
            float bodyWidth = 0.085F * width;
            Color[] glowColors = new Color[2];
            long glowColor = Lowered.copy(0.22F, Lowered.White);
            glowColors[0] = Lowered.boxColor(glowColor);
            long transparent = Lowered.Transparent;
            glowColors[1] = Lowered.boxColor(transparent);
            List glowList = CollectionsKt.listOf(glowColors);
            float glowY = 0.5F * bodyHeight + top;
            // The glow brush center and the circle center are the same point, (centerX, middle of
            // the body), and the brush radius equals the circle radius, so the gradient fades to
            // transparent exactly at the circle's rim.
            long glowCenter = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(glowY) & 0xffffffffL;
            float glowRadius = width * 0.13F;
            Brush glowBrush = Lowered.radialGradient(glowList, glowCenter, glowRadius);
            long centerXBits = Float.floatToRawIntBits(centerX);
            Lowered.drawCircle(drawScope, glowBrush, glowRadius, Float.floatToRawIntBits(glowY) & 0xffffffffL | centerXBits << 32);
            // The stem starts at the body's bottom edge (top + bodyHeight) and is centered on
            // centerX, with a width of 0.016 width and a height of 0.26 height, so it does not
            // overlap the body.
            long stemTopLeft = (long) Float.floatToRawIntBits(centerX - 0.008F * width) << 32
                    | Float.floatToRawIntBits(top + bodyHeight) & 0xffffffffL;
            long stemSize = (long) Float.floatToRawIntBits(0.016F * width) << 32
                    | Float.floatToRawIntBits(0.26F * height) & 0xffffffffL;
            Lowered.drawRect(drawScope, colorRose, stemTopLeft, stemSize, null, 120);
            long bodyColor = ColorKt.Color(4281023058L);
            long bodyTopLeft = (long) Float.floatToRawIntBits(centerX - bodyWidth / 2.0F) << 32
                    | Float.floatToRawIntBits(top) & 0xffffffffL;
            long bodySize = (long) Float.floatToRawIntBits(bodyWidth) << 32
                    | Float.floatToRawIntBits(bodyHeight) & 0xffffffffL;
            float cornerRadius = 0.006F * width;
            Lowered.drawRoundRect(drawScope, bodyColor, bodyTopLeft, bodySize,
                    (long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL,
                    null, 240);
            float dotRadius = bodyWidth * 0.055F;
            // Dot x offsets are -0.3, -0.1, 0.1 and 0.3 of bodyWidth from centerX, and dot y
            // values are 0.32 and 0.68 of bodyHeight below top, so the grid is symmetric in the
            // body. For example, with width 1000 the left light has centerX 130 and bodyWidth 85,
            // giving dot x values of 104.5, 121.5, 138.5 and 155.5.
            for (int column = 0; column < 4; column++) {
                for (int row = 0; row < 2; row++) {
                    Lowered.drawCircle(drawScope, Lowered.copy(0.92F, Lowered.White), dotRadius,
                            (long) Float.floatToRawIntBits(0.2F * bodyWidth * column + (centerX - 0.3F * bodyWidth)) << 32
                            | Float.floatToRawIntBits(0.36F * bodyHeight * row + (0.32F * bodyHeight + top)) & 0xffffffffL,
                            null, 120);
                }
            }
        }
    }

    /**
     * Draws one slanted band of faint light sweeping across the wall between 6% and 58% of the
     * height. progress goes from 0 to 1 and moves the band from fully off the left edge to fully
     * off the right edge.
     */
    public static final void drawDrape(DrawScope drawScope, float width, float height, float progress) {
        float top = 0.06F * height;
        float bottom = height * 0.58F;
        float bandWidth = 0.2F * width;
        // left = 1.6 width * progress - 0.4 width. At progress 0 the band spans x from -0.5 width
        // to -0.2 width. At progress 1 its lowest x is 1.1 width. So both ends of the sweep lie
        // outside the canvas.
        float left = (3.0F * bandWidth + width) * progress + -bandWidth * 2.0F;
        float slant = width * 0.1F;
        Path path = AndroidPath_androidKt.Path();
        path.moveTo(left, top);
        float right = bandWidth + left;
        path.lineTo(right, top);
        path.lineTo(right - slant, bottom);
        float bottomLeft = left - slant;
        path.lineTo(bottomLeft, bottom);
        path.close();
        Color[] colors = new Color[3];
        long transparent = Lowered.Transparent;
        colors[0] = Lowered.boxColor(transparent);
        long sheen = Lowered.copy(0.1F, Lowered.White);
        colors[1] = Lowered.boxColor(sheen);
        colors[2] = Lowered.boxColor(transparent);
        // The horizontal gradient runs from the band's leftmost x (bottomLeft) to its rightmost x
        // (right), so the sheen peaks mid-band and fades to transparent at both slanted sides.
        Lowered.drawPath(drawScope, path, Lowered.horizontalGradient(CollectionsKt.listOf(colors), bottomLeft, right, 8), 0.0F, null, 60);
    }

    /**
     * Covers the same wall strip as drawDrape (0.06 to 0.58 of the height) across the full width.
     * It uses a top-to-bottom gradient that starts with a faint white, passes through transparent
     * and ends with a faint accent tint.
     */
    public static final void drawRail(DrawScope drawScope, float width, float height) {
        float top = 0.06F * height;
        float bottom = height * 0.58F;
        Color[] colors = new Color[3];
        long highlight = Lowered.copy(0.07F, Lowered.White);
        colors[0] = Lowered.boxColor(highlight);
        long transparent = Lowered.Transparent;
        colors[1] = Lowered.boxColor(transparent);
        long tint = Lowered.copy(0.1F, Palette.accent);
        colors[2] = Lowered.boxColor(tint);
        Brush gradient = Lowered.verticalGradient(CollectionsKt.listOf(colors), top, bottom, 8);
        long leftBits = Float.floatToRawIntBits(0.0F);
        Lowered.drawRect(drawScope, gradient, Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32,
                (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(bottom - top) & 0xffffffffL, 0.0F,
                null, 120);
    }

    /**
     * Paints the wall background and a soft central glow over it.
     */
    public static final void drawFrame(DrawScope drawScope, float width, float height) {
        List wallColors = CollectionsKt.listOf(new Color[]{Lowered.boxColor(colorMidnight), Lowered.boxColor(colorSlate)});
        float top = 0.06F * height;
        // The rectangle spans 0.06 to 0.58 of the height, but its gradient ends at 0.352 of the
        // height. So the colorMidnight-to-colorSlate blend finishes before the rectangle's lower
        // part, which is then covered by what is drawn later.
        Lowered.drawRect(drawScope, Lowered.verticalGradient(wallColors, top, 0.352F * height, 8),
                (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL,
                (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height * 0.52F) & 0xffffffffL, 0.0F,
                null, 120);
        // The glow is centered at (0.5 width, 0.3 height), with the brush and the circle sharing a
        // radius of 0.52 width, so the glow fades out at the circle's edge.
        long centerXBits = Float.floatToRawIntBits(0.5F * width);
        long center = Float.floatToRawIntBits(0.3F * height) & 0xffffffffL | centerXBits << 32;
        Color[] glowColors = new Color[2];
        long glow = Lowered.copy(0.14F, Palette.glow);
        glowColors[0] = Lowered.boxColor(glow);
        long transparent = Lowered.Transparent;
        glowColors[1] = Lowered.boxColor(transparent);
        List glowList = CollectionsKt.listOf(glowColors);
        float radius = 0.52F * width;
        Lowered.drawCircle(drawScope, Lowered.radialGradient(glowList, center, radius), radius, center);
    }

    /**
     * Draws a perspective panel between 0.352 and 0.578 of the height, plus everything laid on it:
     * a backing strip, colored stripes, light bands, outlines, an oval plate, side panels with
     * handles, and small figures. Every point goes through packPoint with one shared trapezoid.
     */
    public static final void drawButlerDetail(DrawScope drawScope, float width, float height) {
        Offset[] backCorners = new Offset[4];
        // The trapezoid's left edge runs from -0.22 width at the top to -0.8 width at the bottom,
        // and its right edge from 1.22 width to 1.8 width. It widens downward and extends past
        // both canvas sides, so only its middle is visible.
        float top = height * 0.352F;
        float bottom = height * 0.578F;
        float negWidth = -width;
        float leftTop = negWidth * 0.22F;
        float rightTop = width * 1.22F;
        float leftBottom = 0.8F * negWidth;
        float rightBottom = width * 1.8F;
        // The backing strip uses v from -0.07 to 0, so packPoint extrapolates it into a thin band
        // above the panel's top edge.
        backCorners[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, -0.07F));
        backCorners[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, -0.07F));
        backCorners[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, 0.0F));
        backCorners[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 0.0F));
        Lowered.drawPath(drawScope, buildPath(CollectionsKt.listOf(backCorners)), Palette.surface, null, 60);
        // Seven stripes fill u in sevenths, each inset by 0.012 on both sides, within v from
        // -0.055 to -0.012 inside the backing strip. For example, stripe 0 spans u from 0.012 to
        // about 0.131. Even stripes use accent and odd stripes use selection.
        for (int stripe = 0; stripe < 7; stripe++) {
            Offset[] stripeCorners = new Offset[4];
            float stripeStart = stripe / 7.0F + 0.012F;
            float stripeEnd = (stripe + 1) / 7.0F - 0.012F;
            stripeCorners[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, stripeStart, -0.055F));
            stripeCorners[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, stripeEnd, -0.055F));
            stripeCorners[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, stripeEnd, -0.012F));
            stripeCorners[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, stripeStart, -0.012F));
            Lowered.drawPath(drawScope, buildPath(CollectionsKt.listOf(stripeCorners)),
                    stripe % 2 == 0 ? Lowered.copy(0.3F, Palette.accent) : Lowered.copy(0.22F, Palette.selection), null, 60);
        }
        Offset[] panelCorners = new Offset[4];
        panelCorners[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 0.0F));
        panelCorners[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, 0.0F));
        panelCorners[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, 1.0F));
        panelCorners[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 1.0F));
        // The panel path is kept in a variable because it is both filled here and used as the clip
        // for the light bands.
        Path panel = buildPath(CollectionsKt.listOf(panelCorners));
        Lowered.drawPath(drawScope, panel, Lowered.verticalGradient(CollectionsKt.listOf(new Color[]{Lowered.boxColor(colorShadow), Lowered.boxColor(colorBrass)}), top, bottom, 8),
                0.0F, null, 60);
        // The canvas state and the draw-context size are saved before clipping. The finally block
        // puts both back even if drawing throws, so later shapes are not clipped to the panel.
        DrawContext drawContext = drawScope.getDrawContext();
        long previousSize = Lowered.getSize(drawContext);
        drawContext.getCanvas().save();
        // Vertical bands are clipped to the panel; the canvas state is restored afterwards.
        try {
            Lowered.clipPath(drawContext, panel);
            // Only even bands of ten are drawn, giving five light stripes each 0.1 of u wide,
            // separated by gaps of the same width.
            for (int band = 0; band < 10; band++) {
                if (band % 2 == 0) {
                    float bandStart = band / 10.0F;
                    Offset startTop = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, bandStart, 0.0F));
                    float bandEnd = (band + 1) / 10.0F;
                    Offset endTop = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, bandEnd, 0.0F));
                    Offset endBottom = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, bandEnd, 1.0F));
                    long startBottom = packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, bandStart, 1.0F);
                    Lowered.drawPath(drawScope,
                            buildPath(CollectionsKt.listOf(new Offset[]{startTop, endTop, endBottom, Lowered.boxOffset(startBottom)})),
                            Lowered.copy(0.045F, Lowered.White), null, 60);
                }
            }
        } finally {
            drawContext.getCanvas().restore(); Lowered.setSize(drawContext, previousSize);
        }
        Offset[] divider = new Offset[2];
        Offset[] outline = new Offset[5];
        long lineColor = Lowered.copy(0.72F, Lowered.White);
        float strokeWidth = width * 0.0035F;
        // outline repeats its first point as its fifth, because drawStroke leaves its path open;
        // the repeat closes the border.
        outline[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 0.0F));
        outline[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, 0.0F));
        outline[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 1.0F, 1.0F));
        outline[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 1.0F));
        outline[4] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.0F, 0.0F));
        drawStroke(drawScope, lineColor, strokeWidth, CollectionsKt.listOf(outline));
        // The divider is a single stroke along u = 0.5, from the panel's top edge to its bottom
        // edge.
        divider[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.5F, 0.0F));
        divider[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.5F, 1.0F));
        drawStroke(drawScope, lineColor, strokeWidth, CollectionsKt.listOf(divider));
        long center = packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.5F, 0.5F);
        // The plate's half-size is measured in trapezoid space: half the x distance between u 0.4
        // and 0.6 at v 0.5, and half the y distance between v 0.32 and 0.68. For example, with
        // width and height 1000 this gives a center of (500, 465), a halfWidth of 202 and a
        // halfHeight of about 40.7.
        float halfWidth = (Float.intBitsToFloat((int) (packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.6F, 0.5F) >> 32))
                - Float.intBitsToFloat((int) (packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.4F, 0.5F) >> 32))) / 2.0F;
        float halfHeight = (Float.intBitsToFloat((int) (packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.5F, 0.68F) & 0xffffffffL))
                - Float.intBitsToFloat((int) (packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.5F, 0.32F) & 0xffffffffL))) / 2.0F;
        float plateLeft = Float.intBitsToFloat((int) (center >> 32)) - halfWidth;
        float plateTop = Float.intBitsToFloat((int) (center & 0xffffffffL)) - halfHeight;
        long plateTopLeft = (long) Float.floatToRawIntBits(plateLeft) << 32 | Float.floatToRawIntBits(plateTop) & 0xffffffffL;
        long plateWidthBits = Float.floatToRawIntBits(halfWidth * 2.0F);
        Lowered.drawOval(drawScope, lineColor, plateTopLeft,
                Float.floatToRawIntBits(halfHeight * 2.0F) & 0xffffffffL | plateWidthBits << 32,
                Lowered.stroke(strokeWidth, 0.0F, 0, 0, 30), 104);
        // A small filled dot, 1.4 times the stroke width in radius, marks the plate center.
        Lowered.drawCircle(drawScope, lineColor, strokeWidth * 1.4F, center, null, 120);
        // The loop body runs once unmirrored and once mirrored, so the left-side panels and handle
        // are copied at u = 1 - u on the right.
        Iterator sides = CollectionsKt.listOf(new Boolean[]{Boolean.FALSE, Boolean.TRUE}).iterator();
        while (sides.hasNext()) {
            Offset[] handle = new Offset[4];
            Offset[] innerPanel = new Offset[4];
            Offset[] outerPanel = new Offset[4];
            boolean mirrored = (Boolean) sides.next();
            // The side panels are open four-point strokes. Their missing fourth side lies on u = 0
            // (or u = 1 when mirrored), which the outline already strokes.
            outerPanel[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.2F));
            outerPanel[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.15F, mirrored), 0.2F));
            outerPanel[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.15F, mirrored), 0.8F));
            outerPanel[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.8F));
            drawStroke(drawScope, lineColor, strokeWidth, CollectionsKt.listOf(outerPanel));
            innerPanel[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.35F));
            innerPanel[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.06F, mirrored), 0.35F));
            innerPanel[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.06F, mirrored), 0.65F));
            innerPanel[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.65F));
            drawStroke(drawScope, lineColor, strokeWidth, CollectionsKt.listOf(innerPanel));
            // The handle reaches u = -0.028, just outside the panel edge (u 1.028 when mirrored).
            // It is filled semi-transparent and then stroked brighter.
            handle[0] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.43F));
            handle[1] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(-0.028F, mirrored), 0.43F));
            handle[2] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(-0.028F, mirrored), 0.57F));
            handle[3] = Lowered.boxOffset(packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, mirrorFraction(0.0F, mirrored), 0.57F));
            Path handlePath = buildPath(CollectionsKt.listOf(handle));
            long handleColor = Lowered.White;
            Lowered.drawPath(drawScope, handlePath, Lowered.copy(0.3F, handleColor), null, 60);
            Lowered.drawPath(drawScope, handlePath, Lowered.copy(0.85F, handleColor), Lowered.stroke(strokeWidth, 0.0F, 0, 0, 30), 52);
        }
        long litColor = Palette.textPrimary;
        long unlitColor = Palette.accentWarm;
        // Each entry holds the (u, v) position of a figure and whether it uses the lit color.
        Triple[] figures = new Triple[10];
        Boolean lit = Boolean.TRUE;
        figures[0] = new Triple(0.22F, 0.3F, lit);
        figures[1] = new Triple(0.34F, 0.62F, lit);
        figures[2] = new Triple(0.46F, 0.24F, lit);
        figures[3] = new Triple(0.52F, 0.7F, lit);
        figures[4] = new Triple(0.66F, 0.44F, lit);
        Boolean unlit = Boolean.FALSE;
        figures[5] = new Triple(0.28F, 0.52F, unlit);
        figures[6] = new Triple(0.41F, 0.38F, unlit);
        figures[7] = new Triple(0.49F, 0.55F, unlit);
        figures[8] = new Triple(0.61F, 0.28F, unlit);
        figures[9] = new Triple(0.73F, 0.62F, unlit);
        for (Triple figure : (List<Triple>) CollectionsKt.listOf(figures)) {
            float u = ((Number) figure.getFirst()).floatValue();
            float v = ((Number) figure.getSecond()).floatValue();
            boolean isLit = (Boolean) figure.getThird();
            long position = packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, u, v);
            // Head size grows with v, so figures lower on the panel look nearer. For example, with
            // v 0.3 and width 1000 the radius is (0.75 + 0.21) * 5 = 4.8.
            float headRadius = (v * 0.7F + 0.75F) * (0.005F * width);
            long shadowColor = Lowered.copy(0.3F, Lowered.Black);
            int xBits = (int) (position >> 32);
            // The shadow oval is 2r wide and 0.7r tall, with its top-left at (x - r, y - 0.35r),
            // so it is centered on the figure's point.
            float shadowLeft = Float.intBitsToFloat(xBits) - headRadius;
            int yBits = (int) (position & 0xffffffffL);
            float shadowTop = Float.intBitsToFloat(yBits) - 0.35F * headRadius;
            Lowered.drawOval(drawScope, shadowColor,
                    (long) Float.floatToRawIntBits(shadowLeft) << 32 | Float.floatToRawIntBits(shadowTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(headRadius * 2.0F) << 32
                    | Float.floatToRawIntBits(headRadius * 0.7F) & 0xffffffffL, null, 120);
            long figureColor = isLit ? litColor : unlitColor;
            float x = Float.intBitsToFloat(xBits);
            // The head circle is centered r above the point, so its lowest point sits on the
            // shadow's center.
            float headY = Float.intBitsToFloat(yBits) - headRadius;
            Lowered.drawCircle(drawScope, figureColor, headRadius,
                    (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(headY) & 0xffffffffL, null, 120);
        }
        // A small white dot marks the point (0.47, 0.47) on the panel.
        long focus = packPoint(leftTop, leftBottom, rightTop, rightBottom, top, bottom, 0.47F, 0.47F);
        Lowered.drawCircle(drawScope, Lowered.White, width * 0.0045F, focus, null, 120);
    }

    /**
     * Returns 1 - fraction when mirrored, reflecting a u coordinate across the panel's center. For
     * example, 0.15 becomes 0.85.
     */
    public static final float mirrorFraction(float fraction, boolean mirrored) {
        return mirrored ? 1.0f - fraction : fraction;
    }

    // Maps (u, v) inside a trapezoid, given by the x of its left and right edges at top and bottom, to a packed offset.
    public static final long packPoint(float leftTop, float leftBottom, float rightTop, float rightBottom, float top,
            float bottom, float u, float v) {
        // The edge x values are interpolated at v first, then x is interpolated between them by u,
        // and y depends only on v. Values of u or v outside 0 to 1 extrapolate past the edges. The
        // x bits go in the upper 32 bits and the y bits in the lower 32, which is the layout that
        // buildPath and the callers unpack.
        float left = (leftBottom - leftTop) * v + leftTop;
        float y = (bottom - top) * v + top;
        return (long) Float.floatToRawIntBits(((rightBottom - rightTop) * v + rightTop - left) * u + left) << 32
                | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Builds a closed path through the points in list order; the first point is read with get(0),
     * so the list needs at least one entry. The result is used both for fills and, in
     * drawButlerDetail, as a clip.
     */
    public static final Path buildPath(List points) {
        Path path = AndroidPath_androidKt.Path();
        path.moveTo(Float.intBitsToFloat((int) (((Offset) points.get(0)).getPackedValue() >> 32)),
                Float.intBitsToFloat((int) (((Offset) points.get(0)).getPackedValue() & 0xffffffffL)));
        Iterator iterator = CollectionsKt.drop(points, 1).iterator();
        while (iterator.hasNext()) {
            long point = ((Offset) iterator.next()).getPackedValue();
            path.lineTo(Float.intBitsToFloat((int) (point >> 32)), Float.intBitsToFloat((int) (point & 0xffffffffL)));
        }
        path.close();
        return path;
    }

    /**
     * Like buildPath but leaves the path open and strokes it with the given color and width, so a
     * closed outline needs its first point repeated at the end.
     */
    public static final void drawStroke(DrawScope drawScope, long color, float strokeWidth, List points) {
        Path path = AndroidPath_androidKt.Path();
        path.moveTo(Float.intBitsToFloat((int) (((Offset) points.get(0)).getPackedValue() >> 32)),
                Float.intBitsToFloat((int) (((Offset) points.get(0)).getPackedValue() & 0xffffffffL)));
        Iterator iterator = CollectionsKt.drop(points, 1).iterator();
        while (iterator.hasNext()) {
            long point = ((Offset) iterator.next()).getPackedValue();
            path.lineTo(Float.intBitsToFloat((int) (point >> 32)), Float.intBitsToFloat((int) (point & 0xffffffffL)));
        }
        Lowered.drawPath(drawScope, path, color, Lowered.stroke(strokeWidth, 0.0F, 0, 0, 30), 52);
    }

    /**
     * Draws a perspective surface between 0.112 and 0.352 of the height, whose lower edge shares
     * the y of drawButlerDetail's top. It is covered with a dark aisle and rows of twinkling dots,
     * and phase from 0 to 1 shifts every dot's twinkle.
     */
    public static final void drawTable(DrawScope drawScope, float width, float height, float phase) {
        float top = 0.112F * height;
        float bottom = 0.352F * height;
        float negWidth = -width;
        // This trapezoid narrows downward, the opposite of the butler panel: the left edge goes
        // from -0.8 width to -0.26 width and the right edge from 1.8 width to 1.26 width.
        float leftTop = negWidth * 0.8F;
        float rightTop = width * 1.8F;
        float leftBottom = negWidth * 0.26F;
        float rightBottom = width * 1.26F;
        Path tableTop = AndroidPath_androidKt.Path();
        tableTop.moveTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 0.0F, 0.0F), curveY(top, bottom, 0.0F));
        tableTop.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 1.0F, 0.0F), curveY(top, bottom, 0.0F));
        tableTop.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 1.0F, 1.0F), curveY(top, bottom, 1.0F));
        tableTop.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 0.0F, 1.0F), curveY(top, bottom, 1.0F));
        tableTop.close();
        Lowered.drawPath(drawScope, tableTop, Lowered.verticalGradient(CollectionsKt.listOf(new Color[]{Lowered.boxColor(colorRose), Lowered.boxColor(colorSilk)}), top, bottom, 8),
                0.0F, null, 60);
        // Dots and the aisle are clipped to the surface outline, and the canvas and size are
        // restored in finally so the closing edge line is drawn unclipped.
        DrawContext drawContext = drawScope.getDrawContext();
        long previousSize = Lowered.getSize(drawContext);
        drawContext.getCanvas().save();
        try {
            Lowered.clipPath(drawContext, tableTop);
            Path aisle = AndroidPath_androidKt.Path();
            // The aisle runs from u -0.1 to 1.1 so its ends lie outside the surface, and the clip
            // trims them to the surface's slanted sides. Its v range is 0.46 to 0.56.
            aisle.moveTo(curveX(leftTop, leftBottom, rightTop, rightBottom, -0.1F, 0.46F), curveY(top, bottom, 0.46F));
            aisle.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 1.1F, 0.46F), curveY(top, bottom, 0.46F));
            aisle.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, 1.1F, 0.56F), curveY(top, bottom, 0.56F));
            aisle.lineTo(curveX(leftTop, leftBottom, rightTop, rightBottom, -0.1F, 0.56F), curveY(top, bottom, 0.56F));
            aisle.close();
            Lowered.drawPath(drawScope, aisle, Lowered.copy(0.55F, Lowered.Black), null, 60);
            float spread = 0.0055F * height;
            for (int row = 0; row < 12; row++) {
                float rowOffset;
                float rowBase;
                // Rows 0 to 4 sit at v 0.05, 0.138, 0.226, 0.314 and 0.402. Rows 5 to 11 run from
                // v 0.585 to 0.993 in steps of 0.068. Both groups stay clear of the aisle's v band
                // from 0.46 to 0.56.
                if (row < 5) {
                    rowOffset = row * 0.088F;
                    rowBase = 0.05F;
                } else {
                    rowOffset = (row - 5) * 0.068F;
                    rowBase = 0.585F;
                }
                float rowV = rowOffset + rowBase;
                for (int seat = 0; seat < 76; seat++) {
                    int index = row * 76 + seat;
                    // Seat centers are evenly spaced at (seat + 0.5) / 76, and hashNoise shifts
                    // each one by up to ±0.009. Because the noise is seeded by index, a dot keeps
                    // the same position on every frame.
                    float u = (hashNoise(index) - 0.5F) * 0.018F + (seat + 0.5F) / 76;
                    // A per-seat offset from hashNoise(index + 977) staggers the sine, so dots
                    // pulse out of step. twinkle stays between 0.24 and 1.0, so the alpha twinkle
                    // * 0.42 stays between about 0.10 and 0.42.
                    float twinkle = (float) Math.sin((phase + hashNoise(index + 977)) % 1.0F * 2.0F * 3.1415927F) * 0.38F + 0.62F;
                    // Residues 0, 3 and 7 of 11 pick their own colors; the other eight residues
                    // use Palette.textMuted.
                    int tint = (index + row) % 11;
                    long color = Lowered.copy(twinkle * 0.42F,
                            tint != 0 ? tint != 3 ? tint != 7 ? Palette.textMuted : Palette.accentWarm : Palette.accent : Palette.selection);
                    float x = curveX(leftTop, leftBottom, rightTop, rightBottom, u, rowV);
                    float y = curveY(top, bottom, rowV);
                    // index is shifted only after the color and x are chosen, giving the vertical
                    // jitter its own noise stream that is independent of the horizontal one.
                    index += 313;
                    float jitteredY = (hashNoise(index) - 0.5F) * spread + y;
                    int xBits = Float.floatToRawIntBits(x);
                    // The radius grows with rowV. For example, with height 1000 the spread is 5.5,
                    // so the radius is about 4.25 at v 0.05 and about 6.58 at v 0.993.
                    Lowered.drawCircle(drawScope, color, (0.45F * rowV + 0.75F) * spread,
                            Float.floatToRawIntBits(jitteredY) & 0xffffffffL | (long) xBits << 32, null, 120);
                }
            }
        } finally {
            drawContext.getCanvas().restore(); Lowered.setSize(drawContext, previousSize);
        }
        // A dark line with a width of 0.014 height traces the surface's far edge at v = 0, from u
        // 0 to u 1.
        long edgeColor = Lowered.copy(0.65F, Lowered.Black);
        float startX = curveX(leftTop, leftBottom, rightTop, rightBottom, 0.0F, 0.0F);
        float startY = curveY(top, bottom, 0.0F);
        long start = (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL;
        float endX = curveX(leftTop, leftBottom, rightTop, rightBottom, 1.0F, 0.0F);
        float endY = curveY(top, bottom, 0.0F);
        Lowered.drawLine(drawScope, edgeColor, start,
                (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL,
                height * 0.014F, 0, 496);
    }

    /**
     * Same x mapping as packPoint, returned as a plain float. Here u = 0 and u = 1 fall on the
     * left and right edges at height fraction v.
     */
    public static final float curveX(float leftTop, float leftBottom, float rightTop, float rightBottom, float u, float v) {
        float left = (leftBottom - leftTop) * v + leftTop;
        return ((rightBottom - rightTop) * v + rightTop - left) * u + left;
    }

    /**
     * Linear interpolation from top at v = 0 to bottom at v = 1. Values outside that range
     * extrapolate.
     */
    public static final float curveY(float top, float bottom, float v) {
        return (bottom - top) * v + top;
    }

    // Pseudo-random value in [0, 1) derived from the seed.
    public static final float hashNoise(int seed) {
        // Takes the fractional part of a scaled sine. Subtracting the floor keeps the result
        // non-negative even when the sine is negative. The same seed always gives the same value;
        // for example, seed 0 gives 0.
        float scaled = ((float) Math.sin(seed * 12.9898f)) * 43758.547f;
        return scaled - ((float) Math.floor(scaled));
    }
}
