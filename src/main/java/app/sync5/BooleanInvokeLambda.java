package app.sync5;

/**
 * Invokes the callback with a constant chosen by switchId and always returns L7.A_2.a. Nothing is
 * captured besides the callback.
 */
public final class BooleanInvokeLambda implements a8.a_2 {
    public final a8.c_2 callback;
    public final int switchId;

    public BooleanInvokeLambda(int switchId, a8.c_2 callback) {
        this.switchId = switchId;
        this.callback = callback;
    }

    @Override
    public final Object b() {
        // Most ids pass Boolean.FALSE. Only 1 passes TRUE, 2 a one-element String array, 19 and 21
        // null, and the default an enum constant, so the callback paired with each id must accept
        // that id's type.
        switch (this.switchId) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return L7.A_2.a;
            case 2:
                this.callback.invoke(new String[]{"*/*"});
                return L7.A_2.a;
            case 3:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 4:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 5:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 6:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 7:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 8:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 9:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 10:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 11:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 12:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 13:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 14:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 15:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 16:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 17:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 18:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 19:
                // Here null is passed, not FALSE, so the callback must accept a null argument, as
                // it must for 21.
                this.callback.invoke(null);
                return L7.A_2.a;
            case 20:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 21:
                this.callback.invoke(null);
                return L7.A_2.a;
            case 22:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 23:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 24:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 25:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 26:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 27:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            case 28:
                this.callback.invoke(Boolean.FALSE);
                return L7.A_2.a;
            // Every id from 29 up, and every negative id, ends here.
            default:
                this.callback.invoke(ProviderType3.EPG);
                return L7.A_2.a;
        }
    }
}
