/*
 * Stores the resume value and step for a paused emit on its FtsSearchBlock and calls emit again
 * when the coroutine continues.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for FtsSearchBlock.search.
 */
public final class OwnerContinuationOne extends ContinuationImpl {

    public Object result;
    public int label;
    public final FtsSearchBlock owner;

    public OwnerContinuationOne(FtsSearchBlock ftsSearchBlock, Continuation continuation) {
        super(continuation);
        this.owner = ftsSearchBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit flags resumption, and label's remaining bits identify the step to rejoin.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
