/*
 * Handles each new fraction. It clamps the fraction to the range 0 to 1, marks seeking when not
 * already marked, stores the fraction and reports the matching position. Callbacks are read from
 * their MutableState at call time.
 */
package app.playback.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class ProgressChangeHandler implements Function1 {
    public final MutableState $isSeeking;
    public final MutableState $fractionState;
    public final MutableState $onSeekPosition;
    public final MutableState $onSeekingChanged;
    public final long $maxValue;

    public ProgressChangeHandler(long maxValue, MutableState isSeeking, MutableState onSeekingChanged, MutableState fractionState, MutableState onSeekPosition) {

        this.$maxValue = maxValue;
        this.$isSeeking = isSeeking;
        this.$onSeekingChanged = onSeekingChanged;
        this.$fractionState = fractionState;
        this.$onSeekPosition = onSeekPosition;
    }

    @Override
    public final Object invoke(Object p0) {
        Float fraction = (Float) p0;
        float clamped = RangesKt.coerceIn(fraction.floatValue(), 0.0F, 1.0F);
        // Only a call made while isSeeking is false sets it to true and calls
        // onSeekingChanged(true). Later calls skip this step until the state is false again.
        if (!((Boolean) this.$isSeeking.getValue()).booleanValue()) {
            Boolean seeking = true;
            this.$isSeeking.setValue(seeking);
            Function1 callback = (Function1) this.$onSeekingChanged.getValue();
            callback.invoke(seeking);
        }

        Float clampedFloat = clamped;
        this.$fractionState.setValue(clampedFloat);
        long maxValue = this.$maxValue;
        // With maxValue 60000, fraction 0.25 gives 15000, and 1.3 is clamped to give 60000. A zero
        // or negative maxValue still stores the fraction but reports no position.
        if (maxValue > 0L) {
            Function1 callback2 = (Function1) this.$onSeekPosition.getValue();
            Long targetPos = Long.valueOf((long) (clamped * maxValue));
            callback2.invoke(targetPos);
        }

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
