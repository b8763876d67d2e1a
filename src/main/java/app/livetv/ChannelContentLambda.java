/*
 * Captures every argument of LiveTvComposables.CategoryRow so Compose can call it again with the
 * same values when the group restarts. invoke receives the composer and forwards the stored fields
 * unchanged.
 */
package app.livetv;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import com.evvonia.domain.model.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for the composable that shows a single category.
 */
public final class ChannelContentLambda implements Function2 {
    public final Category category;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showCounts;
    public final FocusRequester scrollState;
    public final Function0 onBack;
    public final Function0 onSelect;
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function1 onMore;

    public ChannelContentLambda(Category category, boolean showHeader, boolean showFooter, boolean showCounts,
            FocusRequester scrollState, Function0 onBack, Function0 onSelect, Function0 onRefresh, Function0 onRetry,
            Function0 onDismiss, Function1 onMore, int changed) {
        this.category = category;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showCounts = showCounts;
        this.scrollState = scrollState;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onMore = onMore;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags passed on come from the constant 1 through d0.s_2.K, not from the changed
        // value given to invoke, which is only unboxed.
        int flags = d0.s_2.K(1);
        Category category = this.category;
        FocusRequester scrollState = this.scrollState;
        Function0 onDismiss = this.onDismiss;
        Function1 onMore = this.onMore;
        // Arguments keep the order of the constructor, with the composer and flags appended last.
        // Several neighbours share a type (five Function0 callbacks, three booleans), so a swap
        // would still compile.
        LiveTvComposables.CategoryRow(category, showHeader, this.showFooter, showCounts, scrollState, onBack, onSelect,
                onRefresh, onRetry, onDismiss, onMore, composer, flags);
        return Unit.INSTANCE;
    }
}
