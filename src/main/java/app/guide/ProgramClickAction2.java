/*
 * Handles a tap on a program in the guide, first clearing the channel held by the parental dialog
 * state. It then checks the program's channel against the profiles map and the UI state's parental
 * control level. A restricted channel is wrapped with the program in a PlayArchive and passed to
 * EpgScreenKt.resetSelection together with the pending, password and error states. Otherwise
 * playback is stopped through the view model, and the callback gets the channel, the program, the
 * captured wall clock time, the close flag, the combined profile id and the source name.
 */
package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

import java.util.Map;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;

public final class ProgramClickAction2 implements Function0<Object> {
    public final Channel $channel;
    public final Function6 $callback;
    public final MutableState $clearPending;
    public final boolean $closeOnOpen;
    public final MutableState $parentalDialogChannel;
    public final MutableState $parentalDialogPassword;
    public final MutableState $parentalPasswordError;
    public final Program $program;
    public final Map $profilesById;
    public final String $sourceName;
    public final MutableState $uiState;
    public final LiveTvViewModel $viewModel;
    public final long $wallClockNow;

    public ProgramClickAction2(Channel channel, Map map, Program program, String str, LiveTvViewModel liveTvViewModel, Function6 callback, long j, boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.$channel = channel;
        this.$profilesById = map;
        this.$program = program;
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
        // Only the channel is checked; the program plays no part in the restriction test.
        if (EpgScreenKt.isChannelRestricted(channel, this.$profilesById, ((EpgUiState) uiState.getValue()).parentalControlLevel)) {
            PlayArchive playArchive = new PlayArchive(channel, this.$program, this.$sourceName);
            EpgScreenKt.resetSelection(this.$clearPending, this.$parentalDialogPassword, this.$parentalPasswordError, playArchive);
        } else {
            // stopPlayback runs before the callback and only on the unrestricted path. Unlike the
            // channel tap in ChannelClickAction, no decoder refresh is made here.
            this.$viewModel.stopPlayback();
            this.$callback.invoke(channel, this.$program, Long.valueOf(this.$wallClockNow), Boolean.valueOf(this.$closeOnOpen), ((EpgUiState) uiState.getValue()).combinedProfileId, this.$sourceName);
        }
        return Unit.INSTANCE;
    }
}
