/*
 * A coroutine body that calls refresh on a ChannelCallbacks host only when the captured enabled
 * flag is true. The create and invoke methods follow the SuspendLambda pattern: each invoke builds
 * a fresh copy bound to the given continuation and runs it. Both captured values are final, so
 * every copy behaves the same.
 */
package app.channel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScheduledRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final ChannelCallbacks host;

    public ScheduledRefreshLambda(boolean enabled, ChannelCallbacks host, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.host = host;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured flag and host into a new instance tied to the supplied continuation.
        // The scope argument is not kept.
        return new ScheduledRefreshLambda(this.enabled, this.host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the new instance at once with Unit as its input. The body has no suspension point,
        // so invokeSuspend finishes before this returns Unit.
        ScheduledRefreshLambda scheduledRefreshLambda = (ScheduledRefreshLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        scheduledRefreshLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result holds a failure, it is rethrown here before any refresh can run.
        ResultKt.throwOnFailure(result);
        if (this.enabled) {
            this.host.refresh();
        }
        return Unit.INSTANCE;
    }
}
