/*
 * Computes a program's progress on demand at a fixed time; both kinds compute the same fraction.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import com.evvonia.domain.model.Program;

/**
 * Gives the share of the program elapsed at nowMillis, bounded through RangesKt.coerceIn with 0 and 1.
 * Example: start 1000, end 3000 and now 2000 give 0.5.
 */
public final class ProgramProgressFraction implements Function0 {
    public final int kind;
    public final long nowMillis;
    public final Program program;

    public ProgramProgressFraction(long j, Program program, int i) {
        this.kind = i;
        this.nowMillis = j;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                long j = this.nowMillis;
                Program program = this.program;
                // The elapsed time is cast to float and the span is promoted to float, so the
                // division is floating point. Example: start 1000, end 3000 and now 500 give
                // -0.25, returned as 0; now 4000 gives 1.5, returned as 1. A zero span gives
                // infinity, which is clamped, or NaN when now also equals start.
                return Float.valueOf(RangesKt.coerceIn((float) (j - program.getStartTime()) / (program.getEndTime() - program.getStartTime()), 0.0f, 1.0f));
            default:
                long j2 = this.nowMillis;
                Program program2 = this.program;
                return Float.valueOf(RangesKt.coerceIn((float) (j2 - program2.getStartTime()) / (program2.getEndTime() - program2.getStartTime()), 0.0f, 1.0f));
        }
    }
}
