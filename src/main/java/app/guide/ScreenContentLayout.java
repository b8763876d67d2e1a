/*
 * Keeps every argument of the guide grid so the grid can be drawn again. invoke passes them to
 * EpgScreenKt.renderGuideGrid, together with the Composer it receives: the list state, channels,
 * selection, schedules, time window, style, enabled flag, deadline and six callbacks. Three
 * integer flag words travel with them, and each is prepared differently before the call.
 */
package app.guide;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScreenContentLayout implements Function2<Object, Object, Object> {
    public final Map schedules;
    public final List channels;
    public final Long deadline;
    /**
     * listState is typed as a Modifier, and deadline is a boxed Long that may be null. Both reach
     * the renderer unchanged.
     */
    public final Modifier listState;
    public final Set selected;
    public final Function1 onClick;
    public final GuideDensity style;
    public final Function2 onAction;
    public final boolean isEnabled;
    public final Function2 onPress;
    /**
     * changedFlags, changedFlags1 and defaultFlags are the three flag words forwarded to
     * renderGuideGrid.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final Function3 onSwipe;
    public final Function0 onRetry;
    public final Function3 onDismiss;
    public final long endMillis;
    public final int defaultFlags;
    public final long startMillis;

    public ScreenContentLayout(Modifier listState, List channels, Set selected, Map schedules, long startMillis,
                               long endMillis, GuideDensity style, boolean isEnabled, Long deadline,
                               Function1 onClick, Function2 onAction,
                               Function2 onPress, Function3 onSwipe,
                               Function3 onDismiss, Function0 onRetry, int changedFlags, int changedFlags1, int defaultFlags) {
        this.listState = listState;
        this.channels = channels;
        this.selected = selected;
        this.schedules = schedules;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.style = style;
        this.isEnabled = isEnabled;
        this.deadline = deadline;
        this.onClick = onClick;
        this.onAction = onAction;
        this.onPress = onPress;
        this.onSwipe = onSwipe;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = this.changedFlags;
        // Only the first flag word gets its lowest bit set before adjustment; for example, 4
        // becomes 5 here. changedFlags1 is adjusted as stored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        int flags1 = this.changedFlags1;
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(flags1);
        Function0 onRetry = this.onRetry;
        // The default flags skip updateChangedFlags and are passed on exactly as stored.
        int defaults = this.defaultFlags;
        // The argument order must match renderGuideGrid's parameters. The two longs are the start
        // and end of the window, and the three flag words come last.
        EpgScreenKt.renderGuideGrid(
                this.listState,
                this.channels,
                this.selected,
                this.schedules,
                this.startMillis,
                this.endMillis,
                this.style,
                this.isEnabled,
                this.deadline,
                this.onClick,
                this.onAction,
                this.onPress,
                this.onSwipe,
                this.onDismiss,
                onRetry,
                composer,
                updatedFlags,
                updatedFlags1,
                defaults);
        return Unit.INSTANCE;
    }
}
