/*
 * Carries ReminderRepository.refresh across a suspension; its step number lives in labelState,
 * whose top bit invokeSuspend sets before re-entering refresh with zeros and nulls for all four
 * arguments.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public final ReminderRepository repository;

    public int labelState;

    public Object result;

    public RefreshContinuation(ReminderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= 0x80000000;
        return this.repository.refresh(0L, null, null, 0L, this);
    }
}
