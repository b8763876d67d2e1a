/*
 * Carries ReminderRepository.updateReminder across a suspension. The reminder, program, channel
 * id, title, start and end times, recording id, attempt count and last Result.Error all stay in
 * fields, while invokeSuspend sets the top bit of label and re-enters updateReminder with zero or
 * null for every argument.
 */
package app.download;

import com.evvonia.data.local.entity.ProgramReminderEntity;
import com.evvonia.domain.model.Program;
import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderUpdateContinuation extends ContinuationImpl {
    public final ReminderRepository repository;

    public long endTime;
    public long recordingId;

    public int label;

    public Object result;
    public long startTime;

    public ProgramReminderEntity reminder;
    public String channelId;
    public String title;
    public Program program;
    public int attempt;
    public Result.Error error;

    public ReminderUpdateContinuation(ReminderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.updateReminder(0L, null, null, null, 0, this);
    }
}
