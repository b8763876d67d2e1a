/*
 * Suspend function over three lists that returns the filtered list, or the cached list when the
 * filtered one is empty. It never suspends, so the answer comes back within the same call.
 */
package app.guide;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ListFallbackContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public List cached;
    public List filtered;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        List cached = (List) p1;
        List filtered = (List) p2;
        List fallback = (List) p3;
        Continuation completion = (Continuation) p4;
        // Each call builds a fresh instance of arity 4 bound to the caller's continuation, so
        // separate calls never share the cached and filtered fields.
        ListFallbackContinuation continuation = new ListFallbackContinuation(4, completion);
        continuation.cached = cached;
        continuation.filtered = filtered;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List cached = this.cached;
        Collection filtered = this.filtered;
        ResultKt.throwOnFailure(result);
        // Example: filtered [] with cached [a, b] returns [a, b]; filtered [c] returns [c]
        // whatever cached holds.
        if (filtered.isEmpty()) {
            return cached;
        }
        return filtered;
    }

    public ListFallbackContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
