/*
 * Turns four second counts into a TimeRange in milliseconds. invoke unboxes each Number to int,
 * keeps them in L$0 to L$3 on a fresh instance created with arity 5 and runs it at once without
 * suspending.
 */
package app.playback2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class TimeRangeCreator extends SuspendLambda implements Function5 {
    public int L$0;
    public int L$1;
    public int L$2;
    public int L$3;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // intValue truncates, so 12.9 seconds becomes 12 before scaling.
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        int intValue3 = ((Number) obj3).intValue();
        int intValue4 = ((Number) obj4).intValue();
        Continuation continuation = (Continuation) obj5;
        TimeRangeCreator continuation2 = new TimeRangeCreator(5, continuation);
        continuation2.L$0 = intValue;
        continuation2.L$1 = intValue2;
        continuation2.L$2 = intValue3;
        continuation2.L$3 = intValue4;
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each value is later multiplied by 1000L, a long, so 3600 becomes 3600000 and counts
        // above 2147483 seconds do not overflow int.
        int i = this.L$0;
        int i2 = this.L$1;
        int i3 = this.L$2;
        int i4 = this.L$3;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Seconds to milliseconds.
        return new TimeRange(i * 1000L, i2 * 1000L, i3 * 1000L, i4 * 1000L);
    }

    public TimeRangeCreator(int i, Continuation continuation) {
        super(i, continuation);
    }
}
