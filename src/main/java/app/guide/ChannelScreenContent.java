/*
 * Holds every argument of one channel timeline row so the row can be drawn again later. invoke
 * passes all stored values, in a fixed order, to EpgScreenKt.renderChannelTimelineRow, together
 * with the Composer it receives. The object keeps no state of its own beyond these captured
 * values.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.evvonia.domain.model.Channel;
import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import java.util.List;

public final class ChannelScreenContent implements Function2<Object, Object, Object> {
    public final Channel channel;
    /**
     * modifier is typed as a FocusRequester, colors as a GuideDensity and textStyle as a
     * ScrollState. Each is passed on with that type.
     */
    public final FocusRequester modifier;
    public final boolean isSelected;
    public final List programs;
    public final GuideDensity colors;
    public final long startMillis;
    public final long endMillis;
    public final Function1 onClick;
    public final float progressWidth;
    public final Function1 onLongClick;
    public final float progressHeight;
    public final Function1 onFocus;
    public final float cornerRadius;
    public final Function0 onClickAction;
    public final float spacing;
    public final float alpha;
    public final ScrollState textStyle;
    public final boolean showDetails;
    public final Function1 onSelect;

    /**
     * Arguments are stored as given, with no checks. A null callback, or an end time before the
     * start, reaches the renderer as it is.
     */
    public ChannelScreenContent(Channel channel, boolean isSelected, List programs, long startMillis, long endMillis,
                                float progressWidth, float progressHeight, float cornerRadius, float spacing, GuideDensity colors,
                                boolean showDetails, float alpha, ScrollState textStyle, FocusRequester modifier,
                                Function0 onClickAction, Function1 onClick, Function1 onLongClick, Function1 onFocus,
                                Function1 onSelect, int changed) {
        this.channel = channel;
        this.isSelected = isSelected;
        this.programs = programs;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.progressWidth = progressWidth;
        this.progressHeight = progressHeight;
        this.cornerRadius = cornerRadius;
        this.spacing = spacing;
        this.colors = colors;
        this.showDetails = showDetails;
        this.alpha = alpha;
        this.textStyle = textStyle;
        this.modifier = modifier;
        this.onClickAction = onClickAction;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags handed to the renderer come from a fixed value run through updateChangedFlags,
        // not from changedArg, so they are the same on every call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1769473);
        // The argument order here must match renderChannelTimelineRow's parameters. The two longs
        // are the start and end times, and the four floats follow as progress width, progress
        // height, corner radius and spacing.
        EpgScreenKt.renderChannelTimelineRow(this.channel, this.isSelected, this.programs, this.startMillis, this.endMillis,
                this.progressWidth, this.progressHeight, this.cornerRadius, this.spacing, this.colors, this.showDetails,
                this.alpha, this.textStyle, this.modifier, this.onClickAction, this.onClick, this.onLongClick,
                this.onFocus, this.onSelect, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
