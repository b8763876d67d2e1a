package app.sync4;

import android.content.Context;

/**
 * Coroutine body that overwrites labelState with a localized string each time it runs. getString
 * throws Resources.NotFoundException if the resource id is absent.
 */
public final class LoadStringCoroutine extends R7.i implements a8.e_2 {
    public final Context context;
    public final d0.Y labelState;

    public LoadStringCoroutine(Context context, d0.Y labelState, P7.c_2 completion) {
        super(2, completion);
        this.context = context;
        this.labelState = labelState;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new LoadStringCoroutine(this.context, this.labelState, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((LoadStringCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // string resource id
        this.labelState.setValue(this.context.getString(2131822378));
        return L7.A_2.a;
    }
}
