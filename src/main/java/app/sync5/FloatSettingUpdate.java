/*
 * Produces a copy of a Settings with one float field replaced by a given value, the field being
 * picked by variant (0 or anything else). invoke builds a fresh instance of the matching variant,
 * gives it the settings and the value, and runs invokeSuspend at once. invokeSuspend returns the
 * copy without suspending.
 */
package app.sync5;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class FloatSettingUpdate extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public float rate;
    public Settings state;
    // Selects which float setting this lambda writes into the copy.
    public final int variant;

    public FloatSettingUpdate(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Settings settings = (Settings) obj;
        float floatValue = ((Number) obj2).floatValue();
        Continuation continuation = (Continuation) obj3;
        // Only 0 is tested here; every other variant, negative ones included, creates variant 1.
        if (i == 0) {
            FloatSettingUpdate lambda = new FloatSettingUpdate(3, 0, continuation);
            lambda.state = settings;
            lambda.rate = floatValue;
            return lambda.invokeSuspend(Unit.INSTANCE);
        }
        FloatSettingUpdate lambda2 = new FloatSettingUpdate(3, 1, continuation);
        lambda2.state = settings;
        lambda2.rate = floatValue;
        return lambda2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int i = this.variant;
        Settings settings = this.state;
        if (i == 0) {
            float f = this.rate;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            // -65537 is ~(1 << 16): bit 16 of the first mask is the only cleared bit, and -1 and
            // 63 keep every bit of the other two masks set. copy$default keeps a field's current
            // value wherever its bit is set, so only f lands in the copy.
            return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -65537, -1, 63);
        }
        float f2 = this.rate;
        CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Here the cleared bit is 26 (-67108865 is ~(1 << 26)), which picks the slot holding f2;
        // all other fields come from settings.
        return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, f2, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -67108865, -1, 63);
    }
}
