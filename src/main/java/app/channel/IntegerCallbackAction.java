package app.channel;

/**
 * Every mode calls callback with value boxed as an Integer, so mode does not change the result.
 */
public final class IntegerCallbackAction implements a8.a_2 {
    public final int mode;
    public final a8.c_2 callback;
    public final int value;

    public IntegerCallbackAction(a8.c_2 callback, int value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                return L7.A_2.a;
            case 1:
                this.callback.invoke(Integer.valueOf(this.value));
                return L7.A_2.a;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                return L7.A_2.a;
        }
    }
}
