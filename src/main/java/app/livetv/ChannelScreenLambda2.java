/*
 * Stores all arguments of LiveTvComposables.ChannelContent, including three integer masks, so
 * Compose can rerun that composable with identical inputs when it restarts the group. invoke casts
 * the composer, turns the stored masks into the values ChannelContent expects, and passes every
 * field in constructor order, with the composer inserted before the masks.
 */
package app.livetv;

import androidx.compose.runtime.Composer;

import app.channel.ChannelCallbacks;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Restart lambda for the main channel screen composable.
 */
public final class ChannelScreenLambda2 implements Function2 {
    public final CategoryUiState uiState;
    public final ChannelCallbacks channelSource;
    public final LiveTvViewModel viewModel;
    public final boolean hasChannel;
    public final String query;
    public final Category selectedCategory;
    public final Channel selectedChannel;
    public final Category parentCategory;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final Channel pendingChannel;
    public final Function1 onClickA;
    public final Function1 onClickB;
    public final Function1 onClickC;
    public final Function1 onClickD;
    public final Function1 onClickE;
    public final Function1 onClickF;
    public final Function1 onClickG;
    public final Function1 onClickH;
    public final a8.h_2 onAction;
    public final Function1 onClickI;
    public final Function1 onClickJ;
    public final CoroutineScope scope;
    /**
     * First changed mask; invoke sets its low bit before passing it on.
     */
    public final int changedBits;
    /**
     * Second changed mask, passed on without that extra bit.
     */
    public final int changedBits2;
    /**
     * Defaults mask, passed on the same way as changedBits2.
     */
    public final int defaultBits;

    public ChannelScreenLambda2(
        CategoryUiState uiState,
        ChannelCallbacks channelSource,
        LiveTvViewModel viewModel,
        boolean hasChannel,
        String query,
        Category selectedCategory,
        Channel selectedChannel,
        Category parentCategory,
        boolean isLoading,
        boolean isEnabled,
        Channel pendingChannel,
        Function1 onClickA,
        Function1 onClickB,
        Function1 onClickC,
        Function1 onClickD,
        Function1 onClickE,
        Function1 onClickF,
        Function1 onClickG,
        Function1 onClickH,
        a8.h_2 onAction,
        Function1 onClickI,
        Function1 onClickJ,
        CoroutineScope scope,
        int changedBits,
        int changedBits2,
        int defaultBits
    ) {
        this.uiState = uiState;
        this.channelSource = channelSource;
        this.viewModel = viewModel;
        this.hasChannel = hasChannel;
        this.query = query;
        this.selectedCategory = selectedCategory;
        this.selectedChannel = selectedChannel;
        this.parentCategory = parentCategory;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.pendingChannel = pendingChannel;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.onClickE = onClickE;
        this.onClickF = onClickF;
        this.onClickG = onClickG;
        this.onClickH = onClickH;
        this.onAction = onAction;
        this.onClickI = onClickI;
        this.onClickJ = onClickJ;
        this.scope = scope;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first mask gets the low bit set before d0.s_2.K is applied. For example, a
        // stored 0 becomes 1 and a stored 6 becomes 7, while the other two masks go through
        // unchanged.
        int changed = d0.s_2.K(this.changedBits | 1);
        int changed2 = d0.s_2.K(this.changedBits2);
        int defaults = d0.s_2.K(this.defaultBits);
        // Argument order must match ChannelContent's parameters exactly. Many neighbouring
        // parameters share a type (ten Function1 callbacks, two Category and two Channel values,
        // three booleans), so a swap would still compile.
        LiveTvComposables.ChannelContent(
            this.uiState,
            this.channelSource,
            this.viewModel,
            this.hasChannel,
            this.query,
            this.selectedCategory,
            this.selectedChannel,
            this.parentCategory,
            this.isLoading,
            this.isEnabled,
            this.pendingChannel,
            this.onClickA,
            this.onClickB,
            this.onClickC,
            this.onClickD,
            this.onClickE,
            this.onClickF,
            this.onClickG,
            this.onClickH,
            this.onAction,
            this.onClickI,
            this.onClickJ,
            this.scope,
            composer,
            changed,
            changed2,
            defaults
        );
        return Unit.INSTANCE;
    }
}
