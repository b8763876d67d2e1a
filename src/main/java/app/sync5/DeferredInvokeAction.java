/*
 * Wraps a one-argument function together with the CategoryStore to pass to it, so the call can be
 * made later as a no-argument function that returns Unit.
 */
package app.sync5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvokeAction implements Function0 {
    public final Function1 action;
    public final CategoryStore argument;
    public final int kind;

    public DeferredInvokeAction(Function1 function1, CategoryStore categoryStore, int i) {
        this.kind = i;
        this.action = function1;
        this.argument = categoryStore;
    }

    @Override
    public final Object invoke() {
        // Both kinds take the same path, so kind does not change behavior.
        switch (this.kind) {
            case 0:
                this.action.invoke(this.argument);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.argument);
                return Unit.INSTANCE;
        }
    }
}
