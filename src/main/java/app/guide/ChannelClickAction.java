/*
 * Handles a tap on a live channel in the guide, first clearing the channel held by the parental
 * dialog state. It then checks the channel against the profiles map and the parental control level
 * in the current UI state. A restricted channel is wrapped in a PlayChannel and passed to
 * EpgScreenKt.resetSelection along with the pending, password and error states. Otherwise the view
 * model refreshes its decoder, and the callback gets the channel, the captured wall clock time,
 * the close flag, the combined profile id and the source name.
 */
package app.guide;

import com.evvonia.domain.model.Channel;

import java.util.Map;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

public final class ChannelClickAction implements Function0<Object> {
    public final Channel $channel;
    public final Function5 $callback;
    public final MutableState $clearPending;
    public final boolean $closeOnOpen;
    public final MutableState $parentalDialogChannel;
    public final MutableState $parentalDialogPassword;
    public final MutableState $parentalPasswordError;
    public final Map $profilesById;
    public final String $sourceName;
    public final MutableState $uiState;
    public final LiveTvViewModel $viewModel;
    /**
     * Captured when the action is built, so every invocation passes the same timestamp.
     */
    public final long $wallClockNow;

    public ChannelClickAction(Channel channel, Map map, String str, LiveTvViewModel liveTvViewModel, Function5 callback, long j, boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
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
    public final Object invoke() {
        this.$parentalDialogChannel.setValue(null);
        State uiState = this.$uiState;
        Channel channel = this.$channel;
        if (EpgScreenKt.isChannelRestricted(channel, this.$profilesById, ((EpgUiState) uiState.getValue()).parentalControlLevel)) {
            PlayChannel playChannel = new PlayChannel(channel, this.$sourceName);
            EpgScreenKt.resetSelection(this.$clearPending, this.$parentalDialogPassword, this.$parentalPasswordError, playChannel);
        } else {
            // refreshDecoder is called before the callback, and only on the unrestricted path.
            this.$viewModel.refreshDecoder(channel);
            this.$callback.invoke(channel, Long.valueOf(this.$wallClockNow), Boolean.valueOf(this.$closeOnOpen), ((EpgUiState) uiState.getValue()).combinedProfileId, this.$sourceName);
        }
        return Unit.INSTANCE;
    }
}
