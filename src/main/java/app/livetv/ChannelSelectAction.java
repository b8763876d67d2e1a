/*
 * Handles a tap on a live TV channel as a no-argument callback, choosing one outcome from the
 * captured flags and Compose states. When clearing the selection, it sets or empties the selected
 * channel. Otherwise an open loading flag is just dismissed, and the tap does nothing while the
 * screen state reports loading. Past those checks the channel opens in the player, starts a new
 * PRO playback session inside LiveTvViewModel, or goes to the launcher with its category, resolved
 * source and profile ids. The session path bumps the view model's session counter, cancels the
 * earlier jobs, updates the shared state flow and launches three coroutines tagged with the new
 * session id.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import app.playback.PlaybackSession;
import app.subscription.SubscriptionPlan;
import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ChannelSelectAction implements Function0 {
    /**
     * When true, invoke only updates $channelState and ignores every other flag.
     */
    public final boolean $clearSelection;
    /**
     * Read only together with $clearSelection; true stores null in place of the channel.
     */
    public final boolean $hideChannel;
    public final Channel $channel;
    /**
     * $openInPlayer is checked before $pinned, so it wins when both are true.
     */
    public final boolean $openInPlayer;
    public final boolean $pinned;
    public final LiveTvViewModel $viewModel;
    public final Function5 $launcher;
    /**
     * Called with the channel only on the launcher path; its result is passed to the launcher as
     * the third argument.
     */
    public final Function1 $sourceResolver;
    public final MutableState<Channel> $channelState;
    public final MutableState<Boolean> $loadingState;
    /**
     * Supplies isLoading, activeChannelId, category, activeSource and selectedProfileId. It is
     * separate from the view model's own state flow, which the pinned path also checks.
     */
    public final MutableState<LiveTvUiState> $sourceState;
    public final MutableState<Channel> $playerChannelState;
    public final MutableState<Boolean> $playingState;

    public ChannelSelectAction(boolean z, boolean z2, Channel channel, boolean z3, boolean z4, LiveTvViewModel liveTvViewModel, Function5 launcher, Function1 function1, MutableState<Channel> mutableState, MutableState<Boolean> mutableState2, MutableState<LiveTvUiState> mutableState3, MutableState<Channel> mutableState4, MutableState<Boolean> mutableState5) {
        this.$clearSelection = z;
        this.$hideChannel = z2;
        this.$channel = channel;
        this.$openInPlayer = z3;
        this.$pinned = z4;
        this.$viewModel = liveTvViewModel;
        this.$launcher = launcher;
        this.$sourceResolver = function1;
        this.$channelState = mutableState;
        this.$loadingState = mutableState2;
        this.$sourceState = mutableState3;
        this.$playerChannelState = mutableState4;
        this.$playingState = mutableState5;
    }

    @Override
    public final Object invoke() {
        Channel channel = this.$channel;
        Long noProfileId = null;
        if (this.$clearSelection) {
            Channel selected = this.$hideChannel ? null : channel;
            this.$channelState.setValue(selected);
        } else {
            MutableState<Boolean> loadingState = this.$loadingState;
            // A true loading flag is reset and the tap ends there, so the tap that dismisses it
            // does not select the channel.
            if ((Boolean) loadingState.getValue()) {
                loadingState.setValue(Boolean.FALSE);
            } else {
                State<LiveTvUiState> sourceState = this.$sourceState;
                // While this state reports loading, the tap is dropped with no effect.
                if (!sourceState.getValue().isLoading) {
                    if (this.$openInPlayer) {
                        this.$playerChannelState.setValue(channel);
                        this.$playingState.setValue(Boolean.TRUE);
                    } else if (this.$pinned) {
                        Long activeChannelId = sourceState.getValue().activeChannelId;
                        long id = channel.getId();
                        // Nothing happens when the tapped channel already matches activeChannelId
                        // in $sourceState; e.g. active 42 and tapped 42 skips, while active null
                        // or 7 proceeds.
                        if (activeChannelId == null || activeChannelId.longValue() != id) {
                            LiveTvViewModel viewModel = this.$viewModel;
                            MutableStateFlow state = viewModel.state;
                            // Sessions start only on the PRO plan as read from the view model's
                            // flow; under any other plan the pinned tap does nothing.
                            if (((LiveTvUiState) state.getValue()).plan == SubscriptionPlan.PRO) {
                                Long playingChannelId = ((LiveTvUiState) state.getValue()).activeChannelId;
                                long channelId = channel.getId();
                                // skip when this channel is already active and currentProgram is set
                                if (playingChannelId == null || playingChannelId.longValue() != channelId || ((LiveTvUiState) state.getValue()).currentProgram == null) {
                                    // The incremented counter becomes the id handed to all three
                                    // coroutines below; e.g. a counter of 4 becomes 5, and 5 is
                                    // passed to each launch.
                                    long sessionId = viewModel.sessionCounter + 1L;
                                    viewModel.sessionCounter = sessionId;
                                    PlaybackSession session = viewModel.session;
                                    // The session is obtained once through sessionProvider and
                                    // then reused for later channels.
                                    if (session == null) {
                                        session = (PlaybackSession) viewModel.sessionProvider.get();
                                        viewModel.session = session;
                                    }
                                    Job playbackJob = viewModel.playbackJob;
                                    // The previous playback and state jobs are cancelled before
                                    // their fields are overwritten, so the references to them are
                                    // not lost while they still run.
                                    if (playbackJob != null) {
                                        playbackJob.cancel(null);
                                    }
                                    Job stateJob = viewModel.stateJob;
                                    if (stateJob != null) {
                                        stateJob.cancel(null);
                                    }
                                    Object value;
                                    LiveTvUiState current;
                                    Long newChannelId;
                                    // The loop rereads the state and retries when another writer
                                    // changed it between the read and compareAndSet, then writes
                                    // the new channel id, the session and a true flag.
                                    do {
                                        value = state.getValue();
                                        current = (LiveTvUiState) value;
                                        newChannelId = channel.getId();
                                    } while (!state.compareAndSet(value,
                                            LiveTvUiState.copy$default(current, null, null, null, false, null, null,
                                            false, null, null, null, null, null, null, false, false, false, false,
                                            false, null, null, null, null, null, false, null, null, null, false, null,
                                            null, false, null, 0, null, null, null, null, false, null, null,
                                            newChannelId, session, true, null, null, 0, 0, -1, 115711)));
                                    // The returned jobs are kept so that the next session start
                                    // can cancel them; the third launch is not stored, so it is
                                    // not cancelled there.
                                    viewModel.playbackJob = l8.A_2.y(ViewModelKt.getViewModelScope(viewModel), null, null,
                                            new ChannelPlaybackLambda(sessionId, null, session, channel, viewModel), 3);
                                    viewModel.stateJob = l8.A_2.y(ViewModelKt.getViewModelScope(viewModel), null, null,
                                            new ChannelPlaybackStateLambda(sessionId, null, session, channel, viewModel), 3);
                                    l8.A_2.y(ViewModelKt.getViewModelScope(viewModel), null, null,
                                            new ChannelPlaybackInfoLambda(sessionId, null, session, channel, viewModel), 3);
                                }
                            }
                        }
                    } else {
                        Category cat = sourceState.getValue().category;
                        // The source is resolved only on the launcher path.
                        Object src = this.$sourceResolver.invoke(channel);
                        ActiveLiveSource activeSource = sourceState.getValue().activeSource;
                        ActiveLiveSource.CombinedM3uSource combinedM3uSource = activeSource instanceof ActiveLiveSource.CombinedM3uSource ? (ActiveLiveSource.CombinedM3uSource) activeSource : null;
                        // A profile id is passed only for a CombinedM3uSource; any other source,
                        // or none, gives null.
                        Long profileId = combinedM3uSource != null ? Long.valueOf(combinedM3uSource.getProfileId()) : noProfileId;
                        Long selectedProfileId = sourceState.getValue().selectedProfileId;
                        this.$launcher.invoke(channel, cat, src, profileId, selectedProfileId);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
