/*
 * Carries SyncHelper.sync across a suspension. invokeSuspend stores the resumed value in result,
 * marks label with its high bit to signal re-entry, and calls sync again with this continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;

    public final SyncHelper field$helper;

    public OwnerContinuation2(SyncHelper syncHelper, Continuation continuation) {
        super(continuation);
        this.field$helper = syncHelper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$helper.sync(null, this);
    }
}
