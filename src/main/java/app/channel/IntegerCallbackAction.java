/*
 * Turns a Function1 that takes an Integer into a no-argument action by binding a fixed int, which
 * is boxed and passed on each invoke.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntegerCallbackAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final int value;

    public IntegerCallbackAction(Function1 callback, int value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // All three branches do the same thing, so the mode value has no effect on the outcome.
        // The callback receives the same boxed value on every call.
        switch (this.mode) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
