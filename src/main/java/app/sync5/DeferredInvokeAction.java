package app.sync5;

/**
 * Both kinds do the same thing: they invoke action once with argument and return the unit value.
 * So kind has no effect on behaviour.
 */
public final class DeferredInvokeAction implements a8.a_2 {
    public final a8.c_2 action;
    public final CategoryStore argument;
    public final int kind;

    public DeferredInvokeAction(a8.c_2 function1, CategoryStore categoryStore, int i) {
        this.kind = i;
        this.action = function1;
        this.argument = categoryStore;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                this.action.invoke(this.argument);
                return L7.A_2.a;
            default:
                this.action.invoke(this.argument);
                return L7.A_2.a;
        }
    }
}
