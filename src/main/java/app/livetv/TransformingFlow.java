/*
 * Flow that forwards collection to an upstream flow after wrapping the downstream collector in a
 * FlowTransform. The FlowTransform is built with code 18 for kind 0 or 27 for any other kind.
 * Nothing runs until collect is called, and each collect creates its own FlowTransform.
 */
package app.livetv;

import app.dashboard.FlowTransform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that wraps the downstream collector in a {@link FlowTransform}; {@code kind} selects the transform.
 */
public final class TransformingFlow implements Flow {
    public final int kind;
    public final Flow upstream;

    public TransformingFlow(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        switch (kind) {
            case 0:
                {
                    FlowTransform transform = new FlowTransform(collector, 18);
                    Object result = upstream.collect(transform, completion);
                    // Passes the suspension marker through so the caller suspends too; any other
                    // completion result is replaced by Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    FlowTransform transform = new FlowTransform(collector, 27);
                    Object result = upstream.collect(transform, completion);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
