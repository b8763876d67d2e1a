/*
 * Turns one incoming String into an updated Settings copy: invoke casts the settings and the
 * string, builds a fresh updater with the same switchId, stores both in L$0 and L$1 and calls
 * invokeSuspend at once with Unit.INSTANCE. invokeSuspend never suspends, so invoke returns the
 * new Settings directly. Cases 2 to 4 convert the string through PlanTier, ChannelEvent or
 * ChannelListStyle before storing it, case 5 replaces null with a default, and the other cases
 * store the string unchanged.
 */
package app.sync5;

import app.preferences.ChannelEvent;
import app.preferences.ChannelListStyle;
import app.preferences.PlanTier;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Suspend lambda that copies the settings with one String-based field replaced; switchId selects the field.
 */
public final class StringStateUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Ids 0 to 9 have their own slot; any other value becomes 10 in invoke and takes the default
     * branch of invokeSuspend.
     */
    public final int switchId;
    /**
     * Set only on the fresh instance made in invoke; the instance that invoke is called on is
     * never written, so one updater can be reused for many updates.
     */
    public Settings L$0;
    /**
     * Null passes through unchanged except in case 5; cases 2 to 4 hand it to fromStorage, which
     * decides how null is handled.
     */
    public String L$1;

    /**
     * Every call site shown passes arity 3, matching the three parameters of invoke.
     */
    public StringStateUpdater(int arity, int switchId, Continuation completion) {
        super(arity, completion);
        this.switchId = switchId;
    }

    @Override
    public final Object invoke(Object state, Object value, Object completion) {
        // A non-null value of any other type makes these casts throw ClassCastException before any
        // copy is made.
        Settings settings = (Settings) state;
        String newValue = (String) value;
        Continuation continuation = (Continuation) completion;
        switch (this.switchId) {
            case 0: {
                // Each branch gives the new instance the same switchId, so invoke and
                // invokeSuspend always agree on the target slot.
                StringStateUpdater updater = new StringStateUpdater(3, 0, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                StringStateUpdater updater = new StringStateUpdater(3, 1, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                StringStateUpdater updater = new StringStateUpdater(3, 2, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                StringStateUpdater updater = new StringStateUpdater(3, 3, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                StringStateUpdater updater = new StringStateUpdater(3, 4, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                StringStateUpdater updater = new StringStateUpdater(3, 5, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                StringStateUpdater updater = new StringStateUpdater(3, 6, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                StringStateUpdater updater = new StringStateUpdater(3, 7, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                StringStateUpdater updater = new StringStateUpdater(3, 8, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            case 9: {
                StringStateUpdater updater = new StringStateUpdater(3, 9, continuation);
                updater.L$0 = settings;
                updater.L$1 = newValue;
                return updater.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                // Any id outside 0 to 9, such as 15, becomes 10 here, and invokeSuspend also
                // routes it to its default branch.
                StringStateUpdater updater = new StringStateUpdater(3, 10, continuation);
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
                // Passes because invoke supplies Unit.INSTANCE rather than a failed result; it
                // throws only when invokeSuspend is resumed with a failure.
                ResultKt.throwOnFailure(result);
                // The string is the first argument after the source settings, so it fills the slot
                // before every other field; the three trailing ints change from case to case
                // together with the argument position.
                return Settings.copy$default(this.L$0, this.L$1, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -17, -1, 63);
            case 1:
                ResultKt.throwOnFailure(result);
                // Here the string is the 34th argument after the source settings.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, this.L$1, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -33, 63);
            case 2:
                ResultKt.throwOnFailure(result);
                // PlanTier.fromStorage converts the stored string, and its result fills the 40th
                // argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, PlanTier.fromStorage(this.L$1), false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -2049, 63);
            case 3:
                ResultKt.throwOnFailure(result);
                // ChannelEvent.fromStorage converts the string, and its result becomes the 46th
                // argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, ChannelEvent.fromStorage(this.L$1), null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -131073, 63);
            case 4:
                ResultKt.throwOnFailure(result);
                // The result of ChannelListStyle.fromStorage goes to the 51st argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, ChannelListStyle.fromStorage(this.L$1), false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -1, -4194305, 63);
            case 5:
                ResultKt.throwOnFailure(result);
                // Only this case substitutes a default for null: a null string becomes "auto",
                // while any non-null string is stored as given in the 4th argument.
                return Settings.copy$default(this.L$0, null, null, null, this.L$1 == null ? "auto" : this.L$1, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, null, -129, -1, 63);
            case 6:
                ResultKt.throwOnFailure(result);
                // Stored unchanged as the 60th argument; the last trailing int is 62 here, unlike
                // the 63 used by cases 0 to 5.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, this.L$1, null, null, null, null, null, -1, -1, 62);
            case 7:
                ResultKt.throwOnFailure(result);
                // Stored unchanged as the 62nd argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, this.L$1, null, null, null, -1, -1, 59);
            case 8:
                ResultKt.throwOnFailure(result);
                // Stored unchanged as the 63rd argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, this.L$1, null, null, -1, -1, 55);
            case 9:
                ResultKt.throwOnFailure(result);
                // Stored unchanged as the 64th argument.
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, this.L$1, null, -1, -1, 47);
            // Reached for switchId 10 and any other id outside 0 to 9; the string fills the 65th
            // and last value argument before the three trailing ints.
            default:
                ResultKt.throwOnFailure(result);
                return Settings.copy$default(this.L$0, null, null, null, null, false, false, null, null, null, false, null, null, 0.0f, null, false, 0, false, false, 0, 0, 0, 0, 0.0f, 0, 0, null, null, false, 0, 0, 0, null, null, null, null, false, false, false, false, null, false, false, false, null, null, null, null, null, null, null, null, false, 0L, false, false, false, false, false, null, null, null, null, null, null, this.L$1, -1, -1, 31);
        }
    }
}
