/*
 * Exposes Compose runtime, layout, animation and graphics functions as plain static Java methods
 * that take each function's arguments plus its composer, changed and default-mask words. Functions
 * whose JVM names are plain are called directly; the rest go through method handles resolved once,
 * in declaration order, while the class initialises, so a name the libraries lack stops the class
 * from loading at all. Each handle call goes through invokeExact, fills the positions the caller
 * does not supply with zero or null, and relies on the mask's bits to make the library use its own
 * defaults there. Throwables from the handles pass through rethrow.
 */
package app.compose;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.DurationBasedAnimationSpec;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;
import androidx.compose.ui.graphics.drawscope.DrawTransform;
import androidx.compose.ui.graphics.drawscope.Stroke;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.Flow;

/**
 * The one bridge between lowered Compose code (explicit composer, R8's trimmed call shapes) and
 * the real libraries (NOTES, "Lowered Compose code"). Each method is named after the library
 * function that the lowered code calls and takes the arguments that code passes; it calls the real
 * JVM method, directly where its name is plain, else through a method handle found once, and fills
 * the arguments R8 dropped with values that the call's default mask marks as defaulted.
 */
public final class Lowered {
    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private Lowered() {
    }

    /**
     * Static fields initialise in text order, so this lookup must stay above every handle field
     * and the colour constants that use it; placed below them, they would see null. The public
     * lookup resolves only public members.
     */
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.publicLookup();

    /**
     * Resolves a static method by exact name and JVM type, and the handle's type is exactly
     * (parameters)returns, which every invokeExact call below has to match.
     */
    private static MethodHandle find(Class<?> owner, String name, Class<?> returns, Class<?>... parameters) {
        try {
            return LOOKUP.findStatic(owner, name, MethodType.methodType(returns, parameters));
        } catch (ReflectiveOperationException e) {
            // Thrown from a static initialiser, this Error propagates unwrapped, so the class
            // fails to initialise and later uses of it throw NoClassDefFoundError.
            throw new LinkageError(owner.getName() + "." + name, e);
        }
    }

    /**
     * Instance-method counterpart of find: the resulting handle takes the receiver as its first
     * argument, ahead of parameters.
     */
    private static MethodHandle virtual(Class<?> owner, String name, Class<?> returns, Class<?>... parameters) {
        try {
            return LOOKUP.findVirtual(owner, name, MethodType.methodType(returns, parameters));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(owner.getName() + "." + name, e);
        }
    }

    /**
     * Declared to return RuntimeException only so callers can write throw rethrow(t) and end the
     * path there; it never returns. Unchecked exceptions and Errors pass through unchanged, and
     * checked throwables from invokeExact are wrapped.
     */
    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new RuntimeException(t);
    }

    // ---- compose runtime -------------------------------------------------------------------

    /** SnapshotStateKt.collectAsState(Flow, initial, CoroutineContext, Composer, int, int). */
    public static <T extends R, R> State<R> collectAsState(Flow<? extends T> flow, R initial, CoroutineContext context,
            Composer composer, int changed, int defaults) {
        // Direct call: the changed and defaults words reach the library exactly as the caller
        // computed them.
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    /** CompositionLocalProvider(ProvidedValue[], content, Composer, int). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void compositionLocalProvider(ProvidedValue<?>[] values, Function2 content, Composer composer,
            int changed) {
        // Direct call, with the values array passed as the vararg.
        CompositionLocalKt.CompositionLocalProvider(values, content, composer, changed);
    }

    /**
     * material3 ButtonKt.TextButton in the lowered call shape: R8 dropped border, contentPadding and
     * interactionSource, which the defaults word marks as defaults.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, Function3 content, Composer composer, int changed, int defaults) {
        // The three nulls fill positions 6 to 8 (border, contentPadding, interactionSource), so
        // the caller's defaults must set bits 64, 128 and 256 for the library to use its own
        // values there.
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, changed, defaults);
    }

    /** RecomposeScopeImplKt.updateChangedFlags(flags): the $changed a restart passes on. */
    public static int updateChangedFlags(int flags) {
        // Passes the flags unchanged to the runtime's own helper.
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** rememberComposableLambda(key, tracked, block, Composer, int); R8 kept (key, block, composer). */
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // tracked is fixed to true and the changed word to one constant for every caller.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    // ---- foundation layout ------------------------------------------------------------------

    private static final MethodHandle PADDING = find(PaddingKt.class, "padding-VpY3zN4", Modifier.class, Modifier.class,
            float.class, float.class);

    /** modifier.padding(horizontal, vertical), the dp values as floats. */
    public static Modifier padding(Modifier modifier, float horizontal, float vertical) {
        // Two Dp floats follow the Modifier receiver, with no mask, so both are used as given:
        // padding(m, 14f, 6f) pads 14 dp left and right and 6 dp top and bottom.
        try {
            // invokeExact needs the exact handle type, so the Modifier cast and the float
            // arguments must stay as written; any other static type throws
            // WrongMethodTypeException.
            return (Modifier) PADDING.invokeExact(modifier, horizontal, vertical);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // ---- compose animation -----------------------------------------------------------------

    /** rememberInfiniteTransition(label, Composer, int, int); R8 dropped the default mask. */
    public static InfiniteTransition rememberInfiniteTransition(String label, Composer composer, int changed) {
        // A mask of 0 counts the label as given, so the caller's label is always the one used.
        return InfiniteTransitionKt.rememberInfiniteTransition(label, composer, changed, 0);
    }

    /**
     * The default-argument form of tween takes (durationMillis, delayMillis, easing, mask,
     * trailing Object passed as null).
     */
    private static final MethodHandle TWEEN = find(AnimationSpecKt.class, "tween$default", TweenSpec.class,
            int.class, int.class, Easing.class, int.class, Object.class);

    /** tween(durationMillis, delayMillis, easing) with its default mask. */
    public static TweenSpec<Float> tween(int durationMillis, int delayMillis, Easing easing, int defaults) {
        try {
            // Bits 1, 2 and 4 of defaults select the duration, delay and easing defaults; for
            // example 6 keeps the caller's duration and defaults the delay and easing.
            return (TweenSpec<Float>) TWEEN.invokeExact(durationMillis, delayMillis, easing, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The default-argument form of infiniteRepeatable, with the start offset as a packed long.
     */
    private static final MethodHandle INFINITE_REPEATABLE = find(AnimationSpecKt.class,
            "infiniteRepeatable-9IiC70o$default", InfiniteRepeatableSpec.class, DurationBasedAnimationSpec.class,
            RepeatMode.class, long.class, int.class, Object.class);

    /**
     * infiniteRepeatable(animation, repeatMode, initialStartOffset). R8 dropped the repeat mode,
     * which every caller gives as Restart (written or by default).
     */
    public static InfiniteRepeatableSpec<Float> infiniteRepeatable(DurationBasedAnimationSpec<Float> animation,
            long initialStartOffset, int defaults) {
        try {
            // The cast of animation to the raw type makes the call-site type match the handle
            // exactly. Restart fills the repeat-mode position, and bit 2 (value 4) defaults
            // initialStartOffset.
            return (InfiniteRepeatableSpec<Float>) INFINITE_REPEATABLE.invokeExact(
                    (DurationBasedAnimationSpec) animation, RepeatMode.Restart, initialStartOffset, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // ---- ui graphics: colours, offsets, brushes --------------------------------------------

    private static long colorConstant(String getter) {
        // Calls the Companion's colour getter, and the value class comes back as its packed long.
        try {
            // The Companion receiver and the (long) cast match the handle type (Companion)long
            // exactly.
            return (long) virtual(Color.Companion.class, getter, long.class).invokeExact(Color.Companion);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Color.Black, Color.White and Color.Transparent as packed values. */
    public static final long Black = colorConstant("getBlack-0d7_KjU");
    /**
     * Read once at class initialisation, like Black, as a plain long that the graphics methods
     * here take as a colour.
     */
    public static final long White = colorConstant("getWhite-0d7_KjU");
    /**
     * Same as White: one getter call while the class loads, stored as a packed long.
     */
    public static final long Transparent = colorConstant("getTransparent-0d7_KjU");

    /**
     * box-impl turns a packed long into a Color object; the List<Color> that the gradient methods
     * take needs such objects rather than longs.
     */
    private static final MethodHandle BOX_COLOR = find(Color.class, "box-impl", Color.class, long.class);
    /**
     * Same for Offset, for lists of offsets.
     */
    private static final MethodHandle BOX_OFFSET = find(Offset.class, "box-impl", Offset.class, long.class);

    /** Color.box-impl: a packed colour as the object a List<Color> holds. */
    public static Color boxColor(long color) {
        try {
            return (Color) BOX_COLOR.invokeExact(color);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Offset.box-impl: a packed offset as the object a List<Offset> holds. */
    public static Offset boxOffset(long offset) {
        try {
            return (Offset) BOX_OFFSET.invokeExact(offset);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The default-argument form of Color.copy takes the receiver colour first, then alpha, red,
     * green, blue, the mask and a trailing Object.
     */
    private static final MethodHandle COPY = find(Color.class, "copy-wmQWz5c$default", long.class, long.class,
            float.class, float.class, float.class, float.class, int.class, Object.class);

    /** color.copy(alpha = alpha); R8 order (alpha, color). */
    public static long copy(float alpha, long color) {
        try {
            // Mask 14 sets bits 1, 2 and 3, so red, green and blue keep the colour's own channels
            // and the three 0f values are ignored; copy(0.5f, White) gives white at half alpha.
            return (long) COPY.invokeExact(color, alpha, 0f, 0f, 0f, 14, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Both linear gradients share one handle shape: Companion receiver, colors, start, end,
     * tileMode, mask, trailing Object.
     */
    private static final MethodHandle VERTICAL_GRADIENT = find(Brush.Companion.class, "verticalGradient-8A-3gB4$default",
            Brush.class, Brush.Companion.class, List.class, float.class, float.class, int.class, int.class, Object.class);
    private static final MethodHandle HORIZONTAL_GRADIENT = find(Brush.Companion.class,
            "horizontalGradient-8A-3gB4$default", Brush.class, Brush.Companion.class, List.class, float.class, float.class,
            int.class, int.class, Object.class);
    /**
     * The radial form takes the center as a packed Offset long and the radius as a float.
     */
    private static final MethodHandle RADIAL_GRADIENT = find(Brush.Companion.class, "radialGradient-P_Vx-Ks$default",
            Brush.class, Brush.Companion.class, List.class, long.class, float.class, int.class, int.class, Object.class);

    /** Brush.verticalGradient(colors, startY, endY) with its default mask (tile mode). */
    public static Brush verticalGradient(List<Color> colors, float startY, float endY, int defaults) {
        try {
            // The 0 fills tileMode, so defaults must set bit 3 (value 8) for the library's tile
            // mode to apply; bits 1 and 2 default startY and endY.
            return (Brush) VERTICAL_GRADIENT.invokeExact(Brush.Companion, colors, startY, endY, 0, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Brush.horizontalGradient(colors, startX, endX) with its default mask (tile mode). */
    public static Brush horizontalGradient(List<Color> colors, float startX, float endX, int defaults) {
        try {
            // Same mask rules as verticalGradient, with startX and endX on bits 1 and 2.
            return (Brush) HORIZONTAL_GRADIENT.invokeExact(Brush.Companion, colors, startX, endX, 0, defaults,
                    (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Brush.radialGradient(colors, center, radius): what `new RadialGradient(colors, center, radius)` builds. */
    public static Brush radialGradient(List<Color> colors, long center, float radius) {
        try {
            // Mask 8 sets only bit 3, so colors, center and radius are used as given and only the
            // tile mode defaults; the 0 passed for it is ignored.
            return (Brush) RADIAL_GRADIENT.invokeExact(Brush.Companion, colors, center, radius, 0, 8, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Assigned once in the static block below, because a constructor handle needs findConstructor
     * rather than find.
     */
    private static final MethodHandle STROKE;

    static {
        try {
            // Stroke's default-argument constructor ends with the mask and a
            // DefaultConstructorMarker, which is always passed as null.
            STROKE = LOOKUP.findConstructor(Stroke.class, MethodType.methodType(void.class, float.class, float.class,
                    int.class, int.class, PathEffect.class, int.class, DefaultConstructorMarker.class));
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("Stroke", e);
        }
    }

    /** Stroke(width, miter, cap, join, pathEffect) with its default mask; R8 dropped the path effect. */
    public static Stroke stroke(float width, float miter, int cap, int join, int defaults) {
        // Bits 0 to 4 of defaults cover width, miter, cap, join and pathEffect; 16 keeps the first
        // four as given and defaults only the path effect.
        try {
            return (Stroke) STROKE.invokeExact(width, miter, cap, join, (PathEffect) null, defaults,
                    (DefaultConstructorMarker) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // ---- ui graphics: draw scope -----------------------------------------------------------

    private static final MethodHandle DRAW_RECT = find(DrawScope.class, "drawRect-n-J9OG0$default", void.class,
            DrawScope.class, long.class, long.class, long.class, float.class, DrawStyle.class, ColorFilter.class,
            int.class, int.class, Object.class);
    /**
     * Brush overload of drawRect, where alpha is a real argument.
     */
    private static final MethodHandle DRAW_RECT_BRUSH = find(DrawScope.class, "drawRect-AsUm42w$default", void.class,
            DrawScope.class, Brush.class, long.class, long.class, float.class, DrawStyle.class, ColorFilter.class,
            int.class, int.class, Object.class);
    /**
     * In this overload alpha comes after style.
     */
    private static final MethodHandle DRAW_ROUND_RECT = find(DrawScope.class, "drawRoundRect-u-Aw5IA$default",
            void.class, DrawScope.class, long.class, long.class, long.class, long.class, DrawStyle.class, float.class,
            ColorFilter.class, int.class, int.class, Object.class);
    private static final MethodHandle DRAW_CIRCLE = find(DrawScope.class, "drawCircle-VaOC9Bg$default", void.class,
            DrawScope.class, long.class, float.class, long.class, float.class, DrawStyle.class, ColorFilter.class,
            int.class, int.class, Object.class);
    private static final MethodHandle DRAW_CIRCLE_BRUSH = find(DrawScope.class, "drawCircle-V9BoPsw$default",
            void.class, DrawScope.class, Brush.class, float.class, long.class, float.class, DrawStyle.class,
            ColorFilter.class, int.class, int.class, Object.class);
    private static final MethodHandle DRAW_OVAL = find(DrawScope.class, "drawOval-n-J9OG0$default", void.class,
            DrawScope.class, long.class, long.class, long.class, float.class, DrawStyle.class, ColorFilter.class,
            int.class, int.class, Object.class);
    /**
     * drawLine has no style; cap and pathEffect come before alpha.
     */
    private static final MethodHandle DRAW_LINE = find(DrawScope.class, "drawLine-NGM6Ib0$default", void.class,
            DrawScope.class, long.class, long.class, long.class, float.class, int.class, PathEffect.class, float.class,
            ColorFilter.class, int.class, int.class, Object.class);
    private static final MethodHandle DRAW_PATH = find(DrawScope.class, "drawPath-LG529CI$default", void.class,
            DrawScope.class, Path.class, long.class, float.class, DrawStyle.class, ColorFilter.class, int.class,
            int.class, Object.class);
    private static final MethodHandle DRAW_PATH_BRUSH = find(DrawScope.class, "drawPath-GBMwjPU$default", void.class,
            DrawScope.class, Path.class, Brush.class, float.class, DrawStyle.class, ColorFilter.class, int.class,
            int.class, Object.class);

    /** drawRect(color, topLeft, size, style); R8 dropped alpha, colorFilter and blendMode. */
    public static void drawRect(DrawScope scope, long color, long topLeft, long size, DrawStyle style, int defaults) {
        try {
            // Arguments after the scope map to bits 0 to 6 (color, topLeft, size, alpha, style,
            // colorFilter, blendMode). The 0f alpha is ignored only when bit 3 is set, so
            // defaulting alpha, colorFilter and blendMode takes 8 + 32 + 64 = 104.
            DRAW_RECT.invokeExact(scope, color, topLeft, size, 0f, style, (ColorFilter) null, 0, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawRect(brush, topLeft, size, alpha, style); R8 dropped colorFilter and blendMode. */
    public static void drawRect(DrawScope scope, Brush brush, long topLeft, long size, float alpha, DrawStyle style,
            int defaults) {
        try {
            // Here alpha comes from the caller; colorFilter and blendMode are bits 5 and 6, so
            // defaulting only those two is 32 + 64 = 96.
            DRAW_RECT_BRUSH.invokeExact(scope, brush, topLeft, size, alpha, style, (ColorFilter) null, 0, defaults,
                    (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawRoundRect(color, topLeft, size, cornerRadius, style); R8 dropped alpha, colorFilter, blendMode. */
    public static void drawRoundRect(DrawScope scope, long color, long topLeft, long size, long cornerRadius,
            DrawStyle style, int defaults) {
        try {
            // Alpha follows style in this overload, which makes it bit 5; with colorFilter and
            // blendMode on bits 6 and 7, defaulting all three is 32 + 64 + 128 = 224.
            DRAW_ROUND_RECT.invokeExact(scope, color, topLeft, size, cornerRadius, style, 0f, (ColorFilter) null, 0,
                    defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawCircle(color, radius, center, style); R8 dropped alpha, colorFilter and blendMode. */
    public static void drawCircle(DrawScope scope, long color, float radius, long center, DrawStyle style, int defaults) {
        try {
            // Same bit layout as drawRect's colour form, with radius and center on bits 1 and 2;
            // defaulting alpha, colorFilter and blendMode is 104.
            DRAW_CIRCLE.invokeExact(scope, color, radius, center, 0f, style, (ColorFilter) null, 0, defaults,
                    (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawCircle(brush, radius, center) with every other argument defaulted. */
    public static void drawCircle(DrawScope scope, Brush brush, float radius, long center) {
        try {
            // Mask 120 sets bits 3 to 6 (8 + 16 + 32 + 64), defaulting alpha, style, colorFilter
            // and blendMode. The 0f, the nulls and the 0 passed in those positions are ignored,
            // and radius and center are used as given.
            DRAW_CIRCLE_BRUSH.invokeExact(scope, brush, radius, center, 0f, (DrawStyle) null, (ColorFilter) null, 0, 120,
                    (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawOval(color, topLeft, size, style); R8 dropped alpha, colorFilter and blendMode. */
    public static void drawOval(DrawScope scope, long color, long topLeft, long size, DrawStyle style, int defaults) {
        try {
            // drawOval shares drawRect's colour layout, so 104 again defaults alpha, colorFilter
            // and blendMode.
            DRAW_OVAL.invokeExact(scope, color, topLeft, size, 0f, style, (ColorFilter) null, 0, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawLine(color, start, end, strokeWidth, cap); R8 dropped pathEffect, alpha, colorFilter, blendMode. */
    public static void drawLine(DrawScope scope, long color, long start, long end, float strokeWidth, int cap,
            int defaults) {
        try {
            // Bits 5 to 8 cover pathEffect, alpha, colorFilter and blendMode, so defaulting all
            // four is 32 + 64 + 128 + 256 = 480; cap, on bit 4, always comes from the caller.
            DRAW_LINE.invokeExact(scope, color, start, end, strokeWidth, cap, (PathEffect) null, 0f, (ColorFilter) null,
                    0, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawPath(path, color, style); R8 dropped alpha, colorFilter and blendMode. */
    public static void drawPath(DrawScope scope, Path path, long color, DrawStyle style, int defaults) {
        try {
            // path is bit 0, color bit 1, alpha bit 2, style bit 3, colorFilter bit 4 and
            // blendMode bit 5, so defaulting alpha, colorFilter and blendMode is 4 + 16 + 32 = 52.
            DRAW_PATH.invokeExact(scope, path, color, 0f, style, (ColorFilter) null, 0, defaults, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawPath(path, brush, alpha, style); R8 dropped colorFilter and blendMode. */
    public static void drawPath(DrawScope scope, Path path, Brush brush, float alpha, DrawStyle style, int defaults) {
        try {
            // With alpha given by the caller, only colorFilter and blendMode default: 16 + 32 =
            // 48.
            DRAW_PATH_BRUSH.invokeExact(scope, path, brush, alpha, style, (ColorFilter) null, 0, defaults,
                    (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * findVirtual works on the DrawContext interface; the receiver goes first, and the Size comes
     * back and goes in as its packed long.
     */
    private static final MethodHandle GET_SIZE = virtual(DrawContext.class, "getSize-NH-jbRc", long.class);
    private static final MethodHandle SET_SIZE = virtual(DrawContext.class, "setSize-uvyYCjk", void.class, long.class);
    /**
     * Static handle whose receiver is the DrawTransform, with the clip op as an int ahead of the
     * mask.
     */
    private static final MethodHandle CLIP_PATH = find(DrawTransform.class, "clipPath-mtrdD-E$default", void.class,
            DrawTransform.class, Path.class, int.class, int.class, Object.class);

    /** drawContext.size as a packed Size. */
    public static long getSize(DrawContext context) {
        try {
            return (long) GET_SIZE.invokeExact(context);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawContext.size = size. */
    public static void setSize(DrawContext context, long size) {
        try {
            SET_SIZE.invokeExact(context, size);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** drawContext.transform.clipPath(path) (ClipOp.Intersect), what the inlined clipPath block does. */
    public static void clipPath(DrawContext context, Path path) {
        try {
            // getTransform() supplies the DrawTransform receiver, and mask 2 defaults clipOp, so
            // the 0 passed for it is ignored.
            CLIP_PATH.invokeExact(context.getTransform(), path, 0, 2, (Object) null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
