/*
 * Resume frame for ReminderRepository.scheduleReminder, keeping start, end and the
 * ProgramReminderEntity across suspension.
 */
package app.download;

import com.evvonia.data.local.entity.ProgramReminderEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderContinuation2 extends ContinuationImpl {
    public long start;
    public long end;
    public ProgramReminderEntity reminder;
    public Object result;
    public int label;
    public final ReminderRepository reminders;

    public ReminderContinuation2(ReminderRepository reminderRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.reminders = reminderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value, flags label and re-enters scheduleReminder with 0, two nulls,
        // 0 and this frame.
        return this.reminders.scheduleReminder(0L, null, null, 0L, this);
    }
}
