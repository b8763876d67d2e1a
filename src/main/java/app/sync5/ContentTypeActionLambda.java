/*
 * Implements a two-argument call whose branch is chosen by kind: kinds 0 and 1 take a d0.r_2 and
 * an Integer, and any other kind takes two Floats and returns Boolean.TRUE. value is cast to
 * whatever type the branch needs, so a kind paired with the wrong value fails with
 * ClassCastException on the first call.
 */
package app.sync5;

import app.content.SeriesHandler;
import com.evvonia.domain.model.ContentType;

public final class ContentTypeActionLambda implements a8.e_2 {
    public final int kind;
    public final Object value;

    public ContentTypeActionLambda(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d0.r_2 composer = (d0.r_2) obj;
                // Bit 0 of the Integer becomes the first argument, and whether its low two bits
                // differ from 2 becomes the second; for example 3 gives 1 and true, while 2 gives
                // 0 and false.
                if (composer.S(((Integer) obj2).intValue() & 1, (((Integer) obj2).intValue() & 3) != 2)) {
                    ScreenViewModel screenViewModel = (ScreenViewModel) this.value;
                    boolean changed = composer.f(screenViewModel);
                    Object nextSlotForCache = composer.P();
                    // A new ScreenRefreshAction is built and passed to m0 only when f returns true
                    // or P returns d0.m_2.a; otherwise the object P returned is reused as is.
                    if (changed || nextSlotForCache == d0.m_2.a) {
                        ScreenRefreshAction screenRefreshAction = new ScreenRefreshAction(screenViewModel, 0);
                        composer.m0(screenRefreshAction);
                        nextSlotForCache = screenRefreshAction;
                    }
                    a0.B0_2.g((a8.a_2) nextSlotForCache, null, false, null, null, null, IconHelper.defaultIcon, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return L7.A_2.a;
            case 1:
                d0.r_2 composer2 = (d0.r_2) obj;
                ((Integer) obj2).getClass();
                int changedFlags = d0.s_2.K(1);
                SeriesHandler.handle((ContentType) this.value, composer2, changedFlags);
                return L7.A_2.a;
            default:
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                y.S0_2 target = (y.S0_2) this.value;
                l8.A_2.y(target.J0(), null, null, new y.Q0_2(target, floatValue, floatValue2, null), 3);
                return Boolean.TRUE;
        }
    }

    /**
     * i is ignored and kind is fixed at 1, so instances built here always take the SeriesHandler
     * branch.
     */
    public ContentTypeActionLambda(ContentType contentType, int i) {
        this.kind = 1;
        this.value = contentType;
    }
}
