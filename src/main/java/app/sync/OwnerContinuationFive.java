/*
 * Keeps the resume value and step for the owner's convert call, which it re-enters with this
 * object as the continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for XtreamIndexConverters.convert.
 */
public final class OwnerContinuationFive extends ContinuationImpl {

    public Object result;
    public int label;
    public final XtreamIndexConverters owner;

    public OwnerContinuationFive(XtreamIndexConverters xtreamIndexConverters, Continuation continuation) {
        super(continuation);
        this.owner = xtreamIndexConverters;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label's sign bit lets convert tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.convert(null, this);
    }
}
