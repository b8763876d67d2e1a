package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

import java.util.Map;

/**
 * Click on a program. A restricted channel is queued as a PlayArchive for the parental password
 * flow; otherwise playback stops and the callback opens the program.
 */
public final class ProgramClickAction2 implements a8.a_2 {
    public final Channel $channel;
    public final a8.i $callback;
    public final d0.Y $clearPending;
    public final boolean $closeOnOpen;
    public final d0.Y $parentalDialogChannel;
    public final d0.Y $parentalDialogPassword;
    public final d0.Y $parentalPasswordError;
    public final Program $program;
    public final Map $profilesById;
    public final String $sourceName;
    public final d0.Y $uiState;
    public final LiveTvViewModel $viewModel;
    public final long $wallClockNow;

    public ProgramClickAction2(Channel channel, Map map, Program program, String str, LiveTvViewModel liveTvViewModel, a8.i callback, long j, boolean z, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, d0.Y mutableState5) {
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
    public final Object b() {
        // Cleared on both paths, before the restriction check.
        this.$parentalDialogChannel.setValue(null);
        d0.d1_2 uiState = this.$uiState;
        Channel channel = this.$channel;
        if (EpgScreenKt.isChannelRestricted(channel, this.$profilesById, ((EpgUiState) uiState.getValue()).parentalControlLevel)) {
            PlayArchive playArchive = new PlayArchive(channel, this.$program, this.$sourceName);
            EpgScreenKt.resetSelection(this.$clearPending, this.$parentalDialogPassword, this.$parentalPasswordError, playArchive);
        } else {
            // Here stopPlayback takes no channel, where the channel click calls stopIfCurrent with
            // the channel.
            this.$viewModel.stopPlayback();
            // combinedProfileId is read from uiState at click time, while wallClockNow and
            // closeOnOpen were fixed at construction.
            this.$callback.d(channel, this.$program, Long.valueOf(this.$wallClockNow), Boolean.valueOf(this.$closeOnOpen), ((EpgUiState) uiState.getValue()).combinedProfileId, this.$sourceName);
        }
        return L7.A_2.a;
    }
}
