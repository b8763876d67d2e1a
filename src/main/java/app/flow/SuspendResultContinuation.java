/*
 * Carries a_2.f across a suspension: invokeSuspend stores the resumed value, sets the top bit of
 * labelBits and calls a_2.f again with null and this frame.
 */
package app.flow;

import R6.a_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SuspendResultContinuation extends ContinuationImpl {
    public int labelBits;

    public Object result;

    public SuspendResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= 0x80000000;
        return a_2.f(null, this);
    }
}
