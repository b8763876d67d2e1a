/*
 * Carries ReminderRepository.syncReminders across a suspension, keeping an id in a field;
 * invokeSuspend saves the resumed value, sets the top bit of label and calls syncReminders again
 * with only this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderContinuation extends ContinuationImpl {
    public final ReminderRepository repository;

    public long id;

    public int label;

    public Object result;

    public ReminderContinuation(ReminderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.syncReminders(this);
    }
}
