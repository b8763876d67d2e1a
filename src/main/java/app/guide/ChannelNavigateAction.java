package app.guide;

import app.commands.CommandHolder;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

public final class ChannelNavigateAction implements a8.a_2 {
    public final Channel $channel;
    public final d0.Y $clearPending;
    public final CommandHolder $navigator;
    public final Program $program;
    public final boolean $useArchive;
    public final LiveTvViewModel $viewModel;

    public ChannelNavigateAction(boolean z, LiveTvViewModel liveTvViewModel, Channel channel, Program program, CommandHolder commandHolder, d0.Y mutableState) {
        this.$useArchive = z;
        this.$viewModel = liveTvViewModel;
        this.$channel = channel;
        this.$program = program;
        this.$navigator = commandHolder;
        this.$clearPending = mutableState;
    }

    @Override
    public final Object b() {
        LiveTvViewModel liveTvViewModel = this.$viewModel;
        boolean z = this.$useArchive;
        Channel channel = this.$channel;
        Program program = this.$program;
        // The value held in clearPending must be a ProgramScheduleState or this cast fails. Only
        // useArchive together with isScheduled records the program as recent; every other case
        // hands a ChannelRecordingAction to the navigator's action.
        if (z && ((ProgramScheduleState) this.$clearPending.getValue()).isScheduled) {
            liveTvViewModel.recordRecentProgram(channel, program);
        } else {
            ChannelRecordingAction channelRecordingAction = new ChannelRecordingAction(liveTvViewModel, channel, program, 0);
            ((a8.c_2) this.$navigator.action).invoke(channelRecordingAction);
        }
        return L7.A_2.a;
    }
}
