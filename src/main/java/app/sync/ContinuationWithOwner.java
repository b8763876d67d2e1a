/*
 * Resumes FtsSearchBlock.emit after a suspension. invokeSuspend saves the incoming value in
 * result, flags label with its high bit as the resume marker, and calls emit again with this
 * continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithOwner extends ContinuationImpl {
    public Object result;
    public int label;

    public final FtsSearchBlock field$owner;

    public ContinuationWithOwner(FtsSearchBlock ftsSearchBlock, Continuation continuation) {
        super(continuation);
        this.field$owner = ftsSearchBlock;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$owner.emit(null, this);
    }
}
