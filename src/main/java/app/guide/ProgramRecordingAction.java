/*
 * Defers a recording choice for a program. invoke wraps the request in a ChannelRecordingAction
 * and passes it to the Function1 held in commandHolder.action, rather than calling the view model
 * directly.
 */
package app.guide;

import app.commands.CommandHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import kotlin.Unit;

public final class ProgramRecordingAction implements Function0<Object> {
    /**
     * These kind codes do not match ChannelRecordingAction's. Here 0 builds code 3, a one-off
     * recording with no recurrence. 1 builds the daily code, and any other value builds code 2,
     * weekly.
     */
    public final int kind;
    public final Channel channel;
    public final Program program;
    public final LiveTvViewModel viewModel;
    public final CommandHolder commandHolder;

    public ProgramRecordingAction(CommandHolder commandHolder, LiveTvViewModel viewModel, Channel channel, Program program, int kind) {
        this.kind = kind;
        this.commandHolder = commandHolder;
        this.viewModel = viewModel;
        this.channel = channel;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The callback is read from commandHolder when invoke runs, so whatever action it
                // holds at that moment receives the request.
                Function1 onceCallback = (Function1) this.commandHolder.action;
                ChannelRecordingAction onceAction = new ChannelRecordingAction(this.viewModel, this.channel, this.program, 3);
                onceCallback.invoke(onceAction);
                return Unit.INSTANCE;
            case 1:
                Function1 dailyCallback = (Function1) this.commandHolder.action;
                ChannelRecordingAction dailyAction = new ChannelRecordingAction(this.viewModel, this.channel, this.program, 1);
                dailyCallback.invoke(dailyAction);
                return Unit.INSTANCE;
            default:
                Function1 weeklyCallback = (Function1) this.commandHolder.action;
                ChannelRecordingAction weeklyAction = new ChannelRecordingAction(this.viewModel, this.channel, this.program, 2);
                weeklyCallback.invoke(weeklyAction);
                return Unit.INSTANCE;
        }
    }
}
