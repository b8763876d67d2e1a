/*
 * Runs the action chosen for a program in the guide. It either records the program as recent in
 * the view model or hands a ChannelRecordingAction to the navigator. The choice reads clearPending
 * when the action is invoked, not when it is built.
 */
package app.guide;

import app.commands.CommandHolder;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChannelNavigateAction implements Function0<Object> {
    public final Channel $channel;
    public final MutableState $clearPending;
    public final CommandHolder $navigator;
    public final Program $program;
    /**
     * Checked first; when it is false the pending state is never read, so its value need not be a
     * ProgramReminderUiState.
     */
    public final boolean $useArchive;
    public final LiveTvViewModel $viewModel;

    public ChannelNavigateAction(boolean z, LiveTvViewModel liveTvViewModel, Channel channel, Program program, CommandHolder commandHolder, MutableState mutableState) {
        this.$useArchive = z;
        this.$viewModel = liveTvViewModel;
        this.$channel = channel;
        this.$program = program;
        this.$navigator = commandHolder;
        this.$clearPending = mutableState;
    }

    @Override
    public final Object invoke() {
        LiveTvViewModel liveTvViewModel = this.$viewModel;
        boolean z = this.$useArchive;
        Channel channel = this.$channel;
        Program program = this.$program;
        // The value held in clearPending must be a ProgramReminderUiState or this cast fails. Only
        // useArchive together with isScheduled records the program as recent; every other case
        // hands a ChannelRecordingAction to the navigator's action.
        if (z && ((ProgramReminderUiState) this.$clearPending.getValue()).isScheduled) {
            liveTvViewModel.recordRecentProgram(channel, program);
        } else {
            // The trailing 0 is passed to ChannelRecordingAction unchanged. The navigator's action
            // field must hold a Function1 for the cast that follows.
            ChannelRecordingAction channelRecordingAction = new ChannelRecordingAction(liveTvViewModel, channel, program, 0);
            ((Function1) this.$navigator.action).invoke(channelRecordingAction);
        }
        return Unit.INSTANCE;
    }
}
