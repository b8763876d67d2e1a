/*
 * Produces a copy of a Settings with one int field replaced, with variant choosing among ten
 * fields. invoke casts the value to int, makes a new instance with the same variant (any value
 * outside 0 to 8 becomes 9), stores the settings and the value on it, and runs invokeSuspend at
 * once. invokeSuspend calls Settings.copy$default with the value in one argument slot and that
 * slot's bit cleared in one of three masks. Every other bit stays set, so every other field keeps
 * its current value. Nothing suspends, so the copy is returned directly.
 */
package app.sync5;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class IntSettingUpdate extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The Settings being copied; invoke sets it on the new instance before invokeSuspend reads it.
     */
    public Settings state;
    /**
     * The int written into the copy. Because invoke uses intValue(), a Double argument of 3.7
     * becomes 3, and a Long of 4294967297 wraps to 1.
     */
    public int value;
    // Selects which int setting this lambda writes into the copy.
    public final int variant;

    /**
     * invoke passes arity 3 at every call, matching its settings, value and continuation
     * parameters.
     */
    public IntSettingUpdate(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    /**
     * The cases differ only in the variant given to the new instance. A null second argument
     * throws NullPointerException when unboxed, and a first argument that is not a Settings throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        Settings settings = (Settings) obj;
        int intValue = ((Number) obj2).intValue();
        Continuation continuation = (Continuation) obj3;
        switch (i) {
            case 0:
                IntSettingUpdate lambda = new IntSettingUpdate(3, 0, continuation);
                lambda.state = settings;
                lambda.value = intValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            case 1:
                IntSettingUpdate lambda2 = new IntSettingUpdate(3, 1, continuation);
                lambda2.state = settings;
                lambda2.value = intValue;
                return lambda2.invokeSuspend(Unit.INSTANCE);
            case 2:
                IntSettingUpdate lambda3 = new IntSettingUpdate(3, 2, continuation);
                lambda3.state = settings;
                lambda3.value = intValue;
                return lambda3.invokeSuspend(Unit.INSTANCE);
            case 3:
                IntSettingUpdate lambda4 = new IntSettingUpdate(3, 3, continuation);
                lambda4.state = settings;
                lambda4.value = intValue;
                return lambda4.invokeSuspend(Unit.INSTANCE);
            case 4:
                IntSettingUpdate lambda5 = new IntSettingUpdate(3, 4, continuation);
                lambda5.state = settings;
                lambda5.value = intValue;
                return lambda5.invokeSuspend(Unit.INSTANCE);
            case 5:
                IntSettingUpdate lambda6 = new IntSettingUpdate(3, 5, continuation);
                lambda6.state = settings;
                lambda6.value = intValue;
                return lambda6.invokeSuspend(Unit.INSTANCE);
            case 6:
                IntSettingUpdate lambda7 = new IntSettingUpdate(3, 6, continuation);
                lambda7.state = settings;
                lambda7.value = intValue;
                return lambda7.invokeSuspend(Unit.INSTANCE);
            case 7:
                IntSettingUpdate lambda8 = new IntSettingUpdate(3, 7, continuation);
                lambda8.state = settings;
                lambda8.value = intValue;
                return lambda8.invokeSuspend(Unit.INSTANCE);
            case 8:
                IntSettingUpdate lambda9 = new IntSettingUpdate(3, 8, continuation);
                lambda9.state = settings;
                lambda9.value = intValue;
                return lambda9.invokeSuspend(Unit.INSTANCE);
            // Any variant outside 0 to 8 lands here and creates variant 9, so invokeSuspend then
            // takes its default branch.
            default:
                IntSettingUpdate lambda10 = new IntSettingUpdate(3, 9, continuation);
                lambda10.state = settings;
                lambda10.value = intValue;
                return lambda10.invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Each branch reads value, checks $result and returns a copy. Since invoke always passes
     * Unit.INSTANCE, throwOnFailure does not throw on that path.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        int variant = this.variant;
        Settings settings = this.state;
        switch (variant) {
            case 0:
                int i = this.value;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -524289 is ~(1 << 19), so bit 19 of the first mask is the only cleared bit. The
                // -1 and 63 masks leave all their bits set, so copy$default takes i for that one
                // field and keeps every other field from settings.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, i, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -524289, -1, 63);
            case 1:
                int i2 = this.value;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -4194305 is ~(1 << 22): only bit 22 of the first mask is cleared, which is the
                // slot that receives i2.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, i2, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -4194305, -1, 63);
            case 2:
                int i3 = this.value;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -8388609 is ~(1 << 23), so bit 23 marks the field that takes i3.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, i3, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -8388609, -1, 63);
            case 3:
                int i4 = this.value;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -16777217 is ~(1 << 24), so bit 24 marks the field that takes i4.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, i4, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -16777217, -1, 63);
            case 4:
                int i5 = this.value;
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -33554433 is ~(1 << 25), so bit 25 marks the field that takes i5.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, i5, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -33554433, -1, 63);
            case 5:
                int i6 = this.value;
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -134217729 is ~(1 << 27), so bit 27 marks the field that takes i6; bit 26
                // belongs to the float written by FloatSettingUpdate's second variant.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, i6, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -134217729, -1, 63);
            case 6:
                int i7 = this.value;
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -268435457 is ~(1 << 28), so bit 28 marks the field that takes i7.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, i7, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -268435457, -1, 63);
            case 7:
                int i8 = this.value;
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // From this case on, the first mask is -1 and the second mask holds the cleared
                // bit. -2 is ~1, clearing bit 0 of the second mask, the parameter numbered 32 when
                // counting from 0.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, i8, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -2, 63);
            case 8:
                int i9 = this.value;
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -3 is ~(1 << 1), clearing bit 1 of the second mask, parameter 33 counting from
                // 0, for i9.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, i9, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -3, 63);
            default:
                int i10 = this.value;
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                // -5 is ~(1 << 2), clearing bit 2 of the second mask, parameter 34 counting from
                // 0. Every variant that reaches default writes this same field.
                return Settings.copy$default(settings, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, i10, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -5, 63);
        }
    }
}
