/*
 * Resumes the owning FtsSearchBlock's emit call, keeping the resume value and step between pauses.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for FtsSearchBlock.search.
 */
public final class OwnerContinuationFour extends ContinuationImpl {

    public Object result;
    public int label;
    public final FtsSearchBlock owner;

    public OwnerContinuationFour(FtsSearchBlock ftsSearchBlock, Continuation continuation) {
        super(continuation);
        this.owner = ftsSearchBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set so that emit treats this as a resumed frame rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
