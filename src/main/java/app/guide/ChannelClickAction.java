package app.guide;

import com.evvonia.domain.model.Channel;

import java.util.Map;

/**
 * Click on a channel. A restricted channel is queued as a PlayChannel for the parental password
 * flow; any other channel is opened through the callback.
 */
public final class ChannelClickAction implements a8.a_2 {
    public final Channel $channel;
    public final a8.h_2 $callback;
    public final d0.Y $clearPending;
    public final boolean $closeOnOpen;
    public final d0.Y $parentalDialogChannel;
    public final d0.Y $parentalDialogPassword;
    public final d0.Y $parentalPasswordError;
    public final Map $profilesById;
    public final String $sourceName;
    public final d0.Y $uiState;
    public final LiveTvViewModel $viewModel;
    public final long $wallClockNow;

    public ChannelClickAction(Channel channel, Map map, String str, LiveTvViewModel liveTvViewModel, a8.h_2 callback, long j, boolean z, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, d0.Y mutableState5) {
        this.$channel = channel;
        this.$profilesById = map;
        this.$sourceName = str;
        this.$viewModel = liveTvViewModel;
        this.$callback = callback;
        this.$wallClockNow = j;
        this.$closeOnOpen = z;
        this.$parentalDialogChannel = mutableState;
        this.$uiState = mutableState2;
        this.$clearPending = mutableState3;
        this.$parentalDialogPassword = mutableState4;
        this.$parentalPasswordError = mutableState5;
    }

    @Override
    public final Object b() {
        // The parental dialog channel is cleared on both paths, before the restriction check.
        this.$parentalDialogChannel.setValue(null);
        d0.d1_2 uiState = this.$uiState;
        Channel channel = this.$channel;
        // Restriction is checked against parentalControlLevel as it is at click time, not when
        // this handler was built.
        if (EpgScreenKt.isChannelRestricted(channel, this.$profilesById, ((EpgUiState) uiState.getValue()).parentalControlLevel)) {
            PlayChannel playChannel = new PlayChannel(channel, this.$sourceName);
            EpgScreenKt.resetSelection(this.$clearPending, this.$parentalDialogPassword, this.$parentalPasswordError, playChannel);
        } else {
            // Playback is stopped before the callback opens the channel. wallClockNow and
            // closeOnOpen are the values fixed at construction.
            this.$viewModel.stopIfCurrent(channel);
            this.$callback.k(channel, Long.valueOf(this.$wallClockNow), Boolean.valueOf(this.$closeOnOpen), ((EpgUiState) uiState.getValue()).combinedProfileId, this.$sourceName);
        }
        return L7.A_2.a;
    }
}
