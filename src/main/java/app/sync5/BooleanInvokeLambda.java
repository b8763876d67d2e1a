/*
 * Maps an integer chosen at construction to a fixed argument for a one-argument callback, so one
 * class serves many no-argument actions; invoke reads only switchId and the callback, both final,
 * so repeated calls deliver the same value each time.
 */
package app.sync5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes the callback with a constant chosen by switchId and always returns Unit.INSTANCE. Nothing is
 * captured besides the callback.
 */
public final class BooleanInvokeLambda implements Function0 {
    /**
     * Raw Function1, so the argument type is not checked here; a callback that receives the array
     * or CategoryStore.EPG must accept that type or fail when it casts.
     */
    public final Function1 callback;
    /**
     * Fixed at construction; values 0 to 28 have their own cases, and every other value, negatives
     * included, falls to the default branch.
     */
    public final int switchId;

    public BooleanInvokeLambda(int switchId, Function1 callback) {
        this.switchId = switchId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Most cases pass Boolean.FALSE: 0, 3 through 18, 20 and 22 through 28.
        switch (this.switchId) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // Case 1 is the only one that passes Boolean.TRUE.
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            // A new one-element array holding the wildcard pattern is built on every call, so the
            // callback may keep or change it without affecting later calls.
            case 2:
                this.callback.invoke(new String[]{"*/*"});
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // Cases 19 and 21 pass null, so their callbacks must accept a null argument.
            case 19:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke(null);
                return Unit.INSTANCE;
            case 22:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            // Reached for 29 and above as well as for negative ids; for example, switchId 40
            // delivers CategoryStore.EPG.
            default:
                this.callback.invoke(CategoryStore.EPG);
                return Unit.INSTANCE;
        }
    }
}
