/*
 * Flow whose collect wraps the downstream collector in one of several adapter objects, chosen by
 * caseIndex, and has the shared RoomTransactor collect into that adapter. Indexes 0 to 2 use
 * RecordingStepContext, carrying the same number; every other index uses TransformCollector with a
 * code from a fixed table. The caller's continuation is passed straight through, so the block's
 * suspension becomes this collect's suspension, and a finished block always yields Unit.
 */
package app.download;

import app.database.RoomTransactor;
import app.transform.TransformCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendBlockAdapter implements Flow {

    /**
     * Fixed per instance; any value outside 0 to 18, including a negative one, takes the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Shared by every branch; only the wrapper around the downstream collector differs between
     * cases.
     */
    public final RoomTransactor block;

    /**
     * Stores both values unchanged; no range check is made, so an out-of-range index is accepted
     * and later routed to the default case.
     */
    public SuspendBlockAdapter(RoomTransactor block, int caseIndex) {
        this.caseIndex = caseIndex;
        this.block = block;
    }

    /**
     * Builds a new wrapper on every call, so two collections of the same flow never share a
     * wrapper.
     */
    @Override
    public final Object collect(FlowCollector $this$collect, Continuation $completion) {
        // Each case differs only in wrapper type and number; the call to block.collect and the
        // result handling are identical.
        switch (caseIndex) {
            // Cases 0, 1 and 2 pass their own index to RecordingStepContext, so the wrapper number
            // equals caseIndex here.
            case 0: {
                RecordingStepContext ctx = new RecordingStepContext($this$collect, 0);
                // The wrapper, not the original collector, is what block.collect receives, so
                // whatever the block emits goes to the wrapper, which holds $this$collect.
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // When the block suspends, COROUTINE_SUSPENDED must go back up unchanged so the
                // caller suspends too; otherwise the block's own return value is dropped and Unit
                // is returned, as Flow.collect requires.
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                RecordingStepContext ctx = new RecordingStepContext($this$collect, 1);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 2: {
                RecordingStepContext ctx = new RecordingStepContext($this$collect, 2);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // From case 3 on, TransformCollector is used and its code is caseIndex minus 2 through
            // case 12; for example caseIndex 7 gives code 5 and caseIndex 12 gives code 10.
            case 3: {
                // TransformCollector's second argument is the code from this table, not caseIndex
                // itself.
                TransformCollector ctx = new TransformCollector($this$collect, 0);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 4: {
                TransformCollector ctx = new TransformCollector($this$collect, 2);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 5: {
                TransformCollector ctx = new TransformCollector($this$collect, 3);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 6: {
                TransformCollector ctx = new TransformCollector($this$collect, 4);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 7: {
                TransformCollector ctx = new TransformCollector($this$collect, 5);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 8: {
                TransformCollector ctx = new TransformCollector($this$collect, 6);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 9: {
                TransformCollector ctx = new TransformCollector($this$collect, 7);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 10: {
                TransformCollector ctx = new TransformCollector($this$collect, 8);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 11: {
                TransformCollector ctx = new TransformCollector($this$collect, 9);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 12: {
                TransformCollector ctx = new TransformCollector($this$collect, 10);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // The table stops following caseIndex minus 2 here: case 13 uses code 13, so
            // TransformCollector never receives 11 or 12.
            case 13: {
                TransformCollector ctx = new TransformCollector($this$collect, 13);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Cases 14 to 17 map to codes 16 to 19, one apart again, skipping 14 and 15.
            case 14: {
                TransformCollector ctx = new TransformCollector($this$collect, 16);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 15: {
                TransformCollector ctx = new TransformCollector($this$collect, 17);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 16: {
                TransformCollector ctx = new TransformCollector($this$collect, 18);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 17: {
                TransformCollector ctx = new TransformCollector($this$collect, 19);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Case 18 maps to 21, leaving 20 unused.
            case 18: {
                TransformCollector ctx = new TransformCollector($this$collect, 21);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Default covers caseIndex 19 and above as well as negatives, all using code 24; codes
            // 22 and 23 are not produced.
            default: {
                TransformCollector ctx = new TransformCollector($this$collect, 24);
                Object result = block.collect(ctx, $completion);
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result == COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
