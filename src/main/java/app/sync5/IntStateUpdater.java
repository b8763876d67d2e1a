/*
 * Each invoke builds a fresh updater with the same switchId, stores the incoming settings and
 * Integer in L$0 and L$1, and runs invokeSuspend at once with Unit.INSTANCE. invokeSuspend never
 * suspends, so invoke returns the new Settings from Settings.copy$default directly. Because the
 * state lives in the fresh instance, invoke does not change its receiver, which can therefore be
 * reused.
 */
package app.sync5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Suspend lambda that copies the settings with one Integer field replaced; switchId selects the field.
 */
public final class IntStateUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Ids 0 to 2 pick their own slot; any other value is handled as 3 by both invoke and
     * invokeSuspend.
     */
    public final int switchId;
    /**
     * Filled only on the fresh instance created in invoke, before invokeSuspend reads it.
     */
    public Settings L$0;
    /**
     * May be null; it is passed to copy$default as is.
     */
    public Integer L$1;

    /**
     * Every call site shown passes arity 3, matching invoke's settings, value and continuation
     * parameters.
     */
    public IntStateUpdater(int arity, int switchId, Continuation completion) {
        super(arity, completion);
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object state, Object value, Object completion) {
        // A non-null value of any other type than Settings or Integer makes these casts throw
        // ClassCastException before any copy is made.
        Settings settings = (Settings) state;
        Integer newValue = (Integer) value;
        Continuation continuation = (Continuation) completion;
        switch (this.switchId) {
            case 0: {
                IntStateUpdater updater = new IntStateUpdater(3, 0, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                IntStateUpdater updater = new IntStateUpdater(3, 1, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                IntStateUpdater updater = new IntStateUpdater(3, 2, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                IntStateUpdater updater = new IntStateUpdater(3, 3, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.switchId) {
            case 0:
                // Unit.INSTANCE is not a failed result, so on the invoke path this never throws.
                ResultKt.throwOnFailure(result);
                // Counting from the first argument after the source settings, the new value is the
                // 26th argument here, the 27th in case 1, the 35th in case 2 and the 61st in the
                // default case; the three trailing ints change together with that position.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, this.L$1, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -536870913, -1, 63);
            case 1:
                ResultKt.throwOnFailure(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, this.L$1, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1073741825, -1, 63);
            case 2:
                ResultKt.throwOnFailure(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, this.L$1, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -65, 63);
            default:
                ResultKt.throwOnFailure(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, this.L$1, null, null, null, null, -1, -1, 61);
        }
    }
}
