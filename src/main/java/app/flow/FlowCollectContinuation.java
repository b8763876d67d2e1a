/*
 * Carries ChannelContentComposable.collect across a suspension: invokeSuspend stores the resumed
 * value in input, sets the top bit of labelBits and re-enters collect with nulls, leaving saved
 * and flow to hold state between calls.
 */
package app.flow;

import D8.i;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object saved;

    public i flow;

    public Object input;

    public int labelBits;

    public FlowCollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.labelBits |= 0x80000000;
        return ChannelContentComposable.collect(null, null, null, this);
    }
}
