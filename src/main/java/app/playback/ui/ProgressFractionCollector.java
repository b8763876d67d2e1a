/*
 * Suspend-style body, built on R7.i with arity 2, that writes $startTime divided by $durationMs
 * into $progress once $isLoading holds false. h builds a fresh instance through p with the given
 * continuation and runs w on it with the unit value. p copies all five captured values, so each
 * run works on its own instance but shares the same states.
 */
package app.playback.ui;

public final class ProgressFractionCollector extends R7.i implements a8.e_2 {
    public final long $startTime;
    public final long $durationMs;
    public final d0.Y $isLoading;
    public final d0.Y $lastUpdateTime;
    public final d0.Y $progress;

    public ProgressFractionCollector(long j, long j2, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, P7.c_2 continuation) {
        super(2, continuation);
        this.$startTime = j;
        this.$durationMs = j2;
        this.$isLoading = mutableState;
        this.$lastUpdateTime = mutableState2;
        this.$progress = mutableState3;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        ProgressFractionCollector progressFractionCollector = (ProgressFractionCollector) p((P7.c_2) obj2, obj);
        L7.A_2 unit = L7.A_2.a;
        progressFractionCollector.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ProgressFractionCollector(this.$startTime, this.$durationMs, this.$isLoading, this.$lastUpdateTime, this.$progress, continuation);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        float threshold = ProgressDefaults.threshold;
        if (!((Boolean) this.$isLoading.getValue()).booleanValue()) {
            Long l = (Long) this.$lastUpdateTime.getValue();
            if (l != null) {
                // A pending $lastUpdateTime more than 1500 ms away from $startTime in either
                // direction ends this run without touching $progress; within 1500 it is cleared
                // and the fraction is written, for example start 10000 and last 9000 differ by
                // 1000, so it clears and writes.
                if (Math.abs(this.$startTime - l.longValue()) > 1500L) {
                    return L7.A_2.a;
                }
                this.$lastUpdateTime.setValue(null);
            }
            long j = this.$durationMs;
            // A duration of 0 or less writes 0 instead of dividing; for example start 30000 with
            // duration 120000 writes 0.25.
            this.$progress.setValue(j > 0L ? Float.valueOf(((float) this.$startTime) / ((float) j)) : Float.valueOf(0.0f));
        }
        return L7.A_2.a;
    }
}
