/*
 * Combines a ratio and two integer dimensions into a ViewportSize. invoke unboxes the three
 * values, stores them on a fresh instance created with arity 4 and runs it at once, so concurrent
 * calls never share fields.
 */
package app.playback2;

import app.playback.ViewportSize;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class GeometryCreator extends SuspendLambda implements Function4 {
    public float ratio;
    public int width;
    public int height;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Any Number is accepted: a Double 1.5 becomes 1.5f, and 1080.9 truncates to 1080.
        float floatValue = ((Number) obj).floatValue();
        int intValue = ((Number) obj2).intValue();
        int intValue2 = ((Number) obj3).intValue();
        Continuation continuation = (Continuation) obj4;
        GeometryCreator continuation2 = new GeometryCreator(4, continuation);
        continuation2.ratio = floatValue;
        continuation2.width = intValue;
        continuation2.height = intValue2;
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        float f = this.ratio;
        int i = this.width;
        int i2 = this.height;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: invoke(1.5f, 1920, 1080, cont) yields ViewportSize(1.5f, 1920, 1080, 56); the
        // trailing 56 is the same on every call.
        return new ViewportSize(f, i, i2, 56);
    }

    public GeometryCreator(int i, Continuation continuation) {
        super(i, continuation);
    }
}
