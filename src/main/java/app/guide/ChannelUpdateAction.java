/*
 * Handles a request to act on a channel. It checks the channel against its schedules and the
 * parental control level in the current UI state. A restricted channel resets the selection toward
 * a PlayChannel target. Any other channel refreshes the decoder and has its details passed to the
 * onNotFound callback.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import com.evvonia.domain.model.Channel;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;

import java.util.Map;

public final class ChannelUpdateAction implements Function0<Object> {
    public final long timeMillis;
    public final MutableState stateA;
    public final Channel channel;
    public final String query;
    public final LiveTvViewModel viewModel;
    public final Function5 onNotFound;
    public final Map schedules;
    public final boolean isRecording;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;

    public ChannelUpdateAction(Channel channel, Map schedules, String query, LiveTvViewModel viewModel,
                               Function5 onNotFound, long timeMillis, boolean isRecording,
                               MutableState stateA, MutableState stateB,
                               MutableState stateC, MutableState stateD) {
        this.channel = channel;
        this.schedules = schedules;
        this.query = query;
        this.viewModel = viewModel;
        this.onNotFound = onNotFound;
        this.timeMillis = timeMillis;
        this.isRecording = isRecording;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke() {
        State state = this.stateA;
        // The UI state is read from stateA when invoke runs, so the parental control level in
        // force at that moment applies, not the one from when this object was built.
        if (EpgScreenKt.isChannelRestricted(this.channel, this.schedules, ((EpgUiState) state.getValue()).parentalControlLevel)) {
            PlayChannel playChannel = new PlayChannel(this.channel, this.query);
            MutableState stateC = this.stateC;
            MutableState stateD = this.stateD;
            // stateB, stateC and stateD are passed in that order, along with the PlayChannel built
            // from the channel and the query.
            EpgScreenKt.resetSelection(this.stateB, stateC, stateD, playChannel);
        } else {
            // The decoder refresh happens before the callback runs.
            this.viewModel.refreshDecoder(this.channel);
            Function5 actionHandler = this.onNotFound;
            Channel channel = this.channel;
            Long startTime = this.timeMillis;
            Boolean recording = this.isRecording;
            // The profile id comes from a second read of stateA, taken just before the callback is
            // invoked.
            Long profileId = ((EpgUiState) state.getValue()).combinedProfileId;
            String query = this.query;
            // The callback receives the channel, start time, recording flag, profile id and query,
            // in that order.
            actionHandler.invoke(channel, startTime, recording, profileId, query);
        }
        return Unit.INSTANCE;
    }
}
