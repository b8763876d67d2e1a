/*
 * Combines a Boolean, a nullable Long and a Boolean into a Triple without suspending. invoke acts
 * as a factory: it makes a new instance with arity 4 over the given continuation, copies the three
 * values into that instance's fields and runs its body at once.
 */
package app.sync5;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class TripleCombineContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean enabled;
    public Long timestamp;
    public boolean flag;

    public TripleCombineContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // obj and obj3 are unboxed, so null in either throws NullPointerException; obj2 is only
        // cast and may be null.
        boolean enabledValue = ((Boolean) obj).booleanValue();
        Long timestampValue = (Long) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        Continuation continuation = (Continuation) obj4;
        TripleCombineContinuation tripleCombineContinuation = new TripleCombineContinuation(4, continuation);
        tripleCombineContinuation.enabled = enabledValue;
        tripleCombineContinuation.timestamp = timestampValue;
        tripleCombineContinuation.flag = booleanValue;
        return tripleCombineContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The fields are read first; on an instance that invoke did not fill in, they are false,
        // null and false. A failed Result is still rethrown before any Triple is built.
        boolean enabled = this.enabled;
        Long timestamp = this.timestamp;
        boolean flag = this.flag;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Packs the values into Triple in the order enabled, timestamp, flag. timestamp may be
        // null because it is a boxed Long.
        return new Triple(enabled, timestamp, flag);
    }
}
