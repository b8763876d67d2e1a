/*
 * A Flow that, when collected, collects the wrapped S_2 through a FlowTransform around the
 * caller's collector. It picks transform variant 2 for kind 0 and variant 10 for any other kind.
 */
package app.dashboard;

import P7.Continuation;
import Q7.CoroutineSingletons;
import o8.Flow;
import o8.FlowCollector;
import o8.S_2;

public final class FlowBuilder implements Flow {
    public final S_2 delegate;
    public final int kind;

    public FlowBuilder(S_2 stateFlow, int i) {
        this.kind = i;
        this.delegate = stateFlow;
    }

    @Override
    public Object b(FlowCollector flowCollector, Continuation continuation) {
        // Both branches hand the same continuation to the delegate.
        switch (this.kind) {
            case 0:
                this.delegate.b(new FlowTransform(flowCollector, 2), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.delegate.b(new FlowTransform(flowCollector, 10), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
