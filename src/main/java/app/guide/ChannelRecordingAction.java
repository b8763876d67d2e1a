/*
 * Defers one recording request for a channel and program to the view model. kind chooses which
 * request is made when invoke runs.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import com.evvonia.domain.model.RecordingRecurrence;
import kotlin.Unit;

public final class ChannelRecordingAction implements Function0<Object> {
    /**
     * 0 records the recent program. 1 schedules a daily recording and 2 a weekly one. Any other
     * value, such as 3, schedules a single recording with no recurrence.
     */
    public final int kind;
    public final Channel channel;
    public final Program program;
    public final LiveTvViewModel viewModel;

    public ChannelRecordingAction(LiveTvViewModel viewModel, Channel channel, Program program, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.channel = channel;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only this branch calls recordRecentProgram. All others go through
                // scheduleRecording and differ only in the recurrence they pass.
                this.viewModel.recordRecentProgram(this.channel, this.program);
                return Unit.INSTANCE;
            case 1:
                RecordingRecurrence dailyRecurrence = RecordingRecurrence.DAILY;
                this.viewModel.scheduleRecording(this.channel, this.program, dailyRecurrence);
                return Unit.INSTANCE;
            case 2:
                RecordingRecurrence weeklyRecurrence = RecordingRecurrence.WEEKLY;
                this.viewModel.scheduleRecording(this.channel, this.program, weeklyRecurrence);
                return Unit.INSTANCE;
            default:
                RecordingRecurrence noRecurrence = RecordingRecurrence.NONE;
                this.viewModel.scheduleRecording(this.channel, this.program, noRecurrence);
                return Unit.INSTANCE;
        }
    }
}
