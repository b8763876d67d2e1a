/*
 * Keeps the arguments of the time ruler so it can be drawn again. invoke hands the two times, the
 * three sizes, the progress value and the text style to EpgScreenKt.renderTimeRuler, together with
 * the Composer it receives.
 */
package app.guide;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;

public final class ProgressIndicatorContent implements Function2<Object, Object, Object> {
    public final long endMillis;
    public final TextStyle style;
    public final float width;
    public final float strokeWidth;
    public final float height;
    public final long startMillis;
    public final float progress;

    public ProgressIndicatorContent(long startMillis, long endMillis, float width, float height, float strokeWidth,
                                    float progress, TextStyle style, int changed) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.width = width;
        this.height = height;
        this.strokeWidth = strokeWidth;
        this.progress = progress;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags come from a fixed value passed through updateChangedFlags, so they are the
        // same on every call, whatever changedArg holds.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1576321);
        long startMillis = this.startMillis;
        long endMillis = this.endMillis;
        float width = this.width;
        float height = this.height;
        float strokeWidth = this.strokeWidth;
        float progress = this.progress;
        TextStyle textStyle = this.style;
        // The order here must match renderTimeRuler's parameters: start and end times, then width,
        // height, stroke width and progress, then the style.
        EpgScreenKt.renderTimeRuler(
                startMillis, endMillis, width, height, strokeWidth, progress, textStyle, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
