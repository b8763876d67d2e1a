/*
 * Resume frame for ReminderRepository.cancelReminder, saving the long id across suspension; on
 * resume it stores the result, sets label's sign bit and re-enters cancelReminder with 0 and
 * itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdContinuation extends ContinuationImpl {
    public long id;
    public Object result;
    public int label;
    public final ReminderRepository reminders;

    public IdContinuation(ReminderRepository reminderRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.reminders = reminderRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.reminders.cancelReminder(0L, this);
    }
}
