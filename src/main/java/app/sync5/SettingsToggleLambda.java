/*
 * Produces an updated Settings in which one boolean flag takes a given value, in the form of a
 * three-argument suspending function. invoke takes the current Settings, a Boolean and a
 * Continuation, builds a fresh instance of the same variant that carries the settings and value in
 * its fields, and runs invokeSuspend on it at once. invokeSuspend never suspends; it calls
 * Settings.copy$default with masks that let exactly one argument through, so the result differs
 * from the input in that single flag. The variant, from 0 to 19, fixes which flag that is.
 */
package app.sync5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;


/**
 * An instance used as the function is only a template: invoke writes settings and value on the
 * fresh copy, never on itself.
 */
public final class SettingsToggleLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Input settings, set by invoke on the fresh instance before invokeSuspend reads it.
     */
    public Settings settings;
    /**
     * The flag value written into the copied settings.
     */
    public boolean value;
    /**
     * Picks the flag to change; invoke turns any value outside 0 to 18 into 19.
     */
    public final int variant;

    /**
     * arity goes to SuspendLambda; invoke always passes 3 to match Function3.
     */
    public SettingsToggleLambda(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                // The new instance keeps this.variant so that w takes the same branch. Its w is
                // then run right away with Unit.INSTANCE as its argument.
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 0, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                // Because invokeSuspend never suspends, the value returned here is the updated
                // Settings itself.
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 1, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 2, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 3, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 4, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 5, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 6, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 7, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 8, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 9: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 9, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 10: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 10, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 11: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 11, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 12: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 12, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 13: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 13, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 14: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 14, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 15: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 15, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 16: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 16, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 17: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 17, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            case 18: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 18, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                boolean newValue = ((Boolean) obj2).booleanValue();
                // Any variant not in 0 to 18 lands here, and the fresh instance gets 19, which
                // invokeSuspend also sends to its default branch, so all such variants behave
                // exactly like 19.
                SettingsToggleLambda lambda = new SettingsToggleLambda(3, 19, (Continuation) obj3);
                lambda.settings = (Settings) obj;
                lambda.value = newValue;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Read once before the switch; settings must already be set, as invoke does before calling
        // this.
        Object obj2 = this.settings;
        // Each variant copies the settings with one boolean field replaced by the new value.
        switch (this.variant) {
            case 0:
                // throwOnFailure rethrows the held exception when obj is a failed Kotlin Result
                // and returns normally for Unit.INSTANCE.
                ResultKt.throwOnFailure(obj);
                // The three trailing ints are default masks: a set bit keeps the receiver's
                // current value for that parameter, and a cleared bit takes the passed argument.
                // Here -8193 is every bit but 8192 (bit 13), -1 keeps the whole second word, and
                // 63 is the same in every branch. Every null, false and 0 placeholder is therefore
                // ignored. this.value is the 10th argument, and in each branch the cleared bit,
                // counted across the masks from bit 0 of the first, is three above that position,
                // here 10 and 13.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, this.value, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -8193, -1, 63);
            case 1:
                ResultKt.throwOnFailure(obj);
                // -262145 clears only 262144, bit 18 of the first mask; this.value is the 15th
                // argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        this.value, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -262145, -1, 63);
            case 2:
                ResultKt.throwOnFailure(obj);
                // -1048577 clears only 1048576, bit 20; this.value is the 17th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, this.value, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1048577, -1, 63);
            case 3:
                ResultKt.throwOnFailure(obj);
                // -2097153 clears only 2097152, bit 21; this.value is the 18th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, this.value, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -2097153, -1, 63);
            case 4:
                ResultKt.throwOnFailure(obj);
                // Integer.MAX_VALUE clears only the sign bit, bit 31, the highest bit of the first
                // mask; this.value is the 28th argument. Variants 5 to 17 move the cleared bit to
                // the second mask.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, this.value, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, Integer.MAX_VALUE, -1, 63);
            case 5:
                ResultKt.throwOnFailure(obj);
                // The first mask is now -1, and -129 clears 128, bit 7 of the second mask and bit
                // 39 overall; this.value is the 36th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, this.value, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -129, 63);
            case 6:
                ResultKt.throwOnFailure(obj);
                // -257 clears 256, second-mask bit 8; this.value is the 37th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, this.value, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -257, 63);
            case 7:
                ResultKt.throwOnFailure(obj);
                // -513 clears 512, second-mask bit 9; this.value is the 38th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, this.value, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -513, 63);
            case 8:
                ResultKt.throwOnFailure(obj);
                // -1025 clears 1024, second-mask bit 10; this.value is the 39th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, this.value, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -1025, 63);
            case 9:
                ResultKt.throwOnFailure(obj);
                // -4097 clears 4096, second-mask bit 12; this.value is the 41st argument, skipping
                // the null in the 40th.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, this.value, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -4097, 63);
            case 10:
                ResultKt.throwOnFailure(obj);
                // -8193 clears 8192, second-mask bit 13; this.value is the 42nd argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, this.value, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -8193, 63);
            case 11:
                ResultKt.throwOnFailure(obj);
                // -16385 clears 16384, second-mask bit 14; this.value is the 43rd argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, this.value, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -16385, 63);
            case 12:
                ResultKt.throwOnFailure(obj);
                // -8388609 clears 8388608, second-mask bit 23; this.value is the 52nd argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, this.value, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -8388609, 63);
            case 13:
                ResultKt.throwOnFailure(obj);
                // -67108865 clears 67108864, second-mask bit 26; this.value is the 54th argument,
                // just after the 0L.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, this.value, false, false, false, false, null, null, null,
                        null, null, null, null, -1, -67108865, 63);
            case 14:
                ResultKt.throwOnFailure(obj);
                // -134217729 clears 134217728, second-mask bit 27; this.value is the 55th
                // argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, this.value, false, false, false, null, null, null,
                        null, null, null, null, -1, -134217729, 63);
            case 15:
                ResultKt.throwOnFailure(obj);
                // -268435457 clears 268435456, second-mask bit 28; this.value is the 56th
                // argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, this.value, false, false, null, null, null,
                        null, null, null, null, -1, -268435457, 63);
            case 16:
                ResultKt.throwOnFailure(obj);
                // -536870913 clears 536870912, second-mask bit 29; this.value is the 57th
                // argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, this.value, false, null, null, null,
                        null, null, null, null, -1, -536870913, 63);
            case 17:
                ResultKt.throwOnFailure(obj);
                // -1073741825 clears 1073741824, second-mask bit 30; this.value is the 58th
                // argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, this.value, null, null, null,
                        null, null, null, null, -1, -1073741825, 63);
            case 18:
                ResultKt.throwOnFailure(obj);
                // The cleared bit is back in the first mask: -257 clears 256, bit 8, with -1 as
                // the second mask; this.value is the 5th argument.
                return Settings.copy$default((Settings) obj2, null, null, null, null, this.value, false, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -257, -1, 63);
            default:
                ResultKt.throwOnFailure(obj);
                // -513 clears 512, bit 9 of the first mask; this.value is the 6th argument.
                // Variant 19 and every variant outside 0 to 18 end here.
                return Settings.copy$default((Settings) obj2, null, null, null, null, false, this.value, null, null, null, false, null, null, 0.0F, null,
                        false, 0, false, false, 0, 0, 0, 0, 0.0F, 0, 0, null, null, false, 0, 0, 0, null, null,
                        null, null, false, false, false, false, null, false, false, false, null, null, null, null,
                        null, null, null, null, false, 0L, false, false, false, false, false, null, null, null,
                        null, null, null, null, -513, -1, 63);
        }
    }
}
