package app.livetv;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import com.evvonia.domain.model.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Starts a channel change unless the region is locked. When the region is locked it does nothing.
 */
public final class ChannelChangeAction implements Function0 {
    public final Channel $channel;
    public final MutableState $changingCategory$delegate;
    public final MutableState<Boolean> $changingChannel$delegate;
    public final boolean $isRegionLocked;
    public final LiveTvViewModel $viewModel;

    public ChannelChangeAction(boolean z, LiveTvViewModel liveTvViewModel, Channel channel, MutableState<Boolean> mutableState, MutableState<String> mutableState2) {
        this.$isRegionLocked = z;
        this.$viewModel = liveTvViewModel;
        this.$channel = channel;
        this.$changingChannel$delegate = mutableState;
        this.$changingCategory$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        if (!this.$isRegionLocked) {
            // The UI flags are set first, before the state flow and SelectChannelLambda see the
            // change.
            this.$changingChannel$delegate.setValue(Boolean.TRUE);
            this.$changingCategory$delegate.setValue("CHANNEL");
            LiveTvViewModel viewModel = this.$viewModel;
            Channel channel = this.$channel;
            MutableStateFlow state;
            Object value;
            LiveTvUiState updated;
            // Rebuild from the latest value until compareAndSet wins, so a concurrent state write
            // is never overwritten. The update carries the chosen channel.
            do {
                state = viewModel.state;
                value = state.getValue();
                updated = LiveTvUiState.copy$default((LiveTvUiState) value, null, null, null, false, null, null, false,
                        null, null, null, null, null, null, false, false, false, false, false, null, null, null, null,
                        null, true, channel, null, null, false, null, null, false, null, 0, null, null, null, null,
                        false, null, null, null, null, false, null, null, 0, 0, -50331649, 131071);
            } while (!state.compareAndSet(value, updated));
            // SelectChannelLambda is created only after the state already holds this channel.
            l8.A_2.y(ViewModelKt.getViewModelScope(viewModel), null, null, new SelectChannelLambda(viewModel, channel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
