package app.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Effect that passes releasable to w0.y_2.a once per start, only when count is positive.
 */
public final class PositiveCountReleaseEffect extends R7.i implements Function2 {
    public final int count;
    public final w0.y_2 releasable;

    public PositiveCountReleaseEffect(int count, w0.y_2 releasable, P7.c_2 completion) {
        this.count = count;
        this.releasable = releasable;
        super(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        l8.y_2 scope = (l8.y_2) p1;
        PositiveCountReleaseEffect effect = (PositiveCountReleaseEffect) p((P7.c_2) p2, scope);
        Unit unit = Unit.INSTANCE;
        effect.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        // Each start gets a fresh copy carrying both fields. The scope value is not kept.
        return new PositiveCountReleaseEffect(count, releasable, completion);
    }

    @Override
    public final Object w(Object obj) {
        app.playback2.P_2.T(obj);
        // Zero or negative counts complete without touching releasable. For example, a count of 0
        // does nothing.
        if (count > 0) {
            w0.y_2.a(releasable);
        }
        return Unit.INSTANCE;
    }
}
