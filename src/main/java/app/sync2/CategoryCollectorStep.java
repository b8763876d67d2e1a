/*
 * Appends incoming items to one ArrayList supplied by the caller. h builds a fresh step through p
 * that holds the item in L$0, then runs that step's w, which adds the item. Every step shares the
 * same list, so items pile up in call order and duplicates are kept.
 */
package app.sync2;

import java.util.ArrayList;

/**
 * Adds each received item to {@link #collected}.
 */
public final class CategoryCollectorStep extends R7.i implements a8.e_2 {

    public Object L$0;
    public final ArrayList collected;

    public CategoryCollectorStep(ArrayList arrayList, P7.c_2 continuation) {
        super(2, continuation);
        this.collected = arrayList;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        // The first argument is the item and the second is the continuation; arguments of other
        // types raise ClassCastException.
        return ((CategoryCollectorStep) p((P7.c_2) obj2, (M5.E_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        CategoryCollectorStep step = new CategoryCollectorStep(this.collected, continuation);
        step.L$0 = obj;
        return step;
    }

    @Override
    public final Object w(Object obj) {
        M5.E_2 item = (M5.E_2) this.L$0;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        this.collected.add(item);
        return L7.A_2.a;
    }
}
