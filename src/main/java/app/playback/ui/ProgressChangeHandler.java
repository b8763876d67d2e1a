package app.playback.ui;

import app.playback2.ButtonRow;

/**
 * Drag handler for the progress slider. It clamps the fraction, enters seeking mode once, stores
 * the fraction and reports the target position.
 */
public final class ProgressChangeHandler implements a8.c_2 {
    public final d0.Y $isSeeking;
    public final d0.Y $fractionState;
    public final d0.Y $onSeekPosition;
    public final d0.Y $onSeekingChanged;
    public final long $maxValue;

    public ProgressChangeHandler(long maxValue, d0.Y isSeeking, d0.Y onSeekingChanged, d0.Y fractionState, d0.Y onSeekPosition) {

        this.$maxValue = maxValue;
        this.$isSeeking = isSeeking;
        this.$onSeekingChanged = onSeekingChanged;
        this.$fractionState = fractionState;
        this.$onSeekPosition = onSeekPosition;
    }

    @Override
    public final Object invoke(Object p0) {
        Float fraction = (Float) p0;
        float clamped = ButtonRow.clamp(fraction, 0.0F, 1.0F);
        // The seeking start is signalled only on the first change. Later calls while $isSeeking is
        // true skip it.
        if (!((Boolean) this.$isSeeking.getValue()).booleanValue()) {
            Boolean seeking = true;
            this.$isSeeking.setValue(seeking);
            a8.c_2 callback = (a8.c_2) this.$onSeekingChanged.getValue();
            callback.invoke(seeking);
        }

        Float clampedFloat = clamped;
        this.$fractionState.setValue(clampedFloat);
        long maxValue = this.$maxValue;
        // With maxValue 0 or below, only the fraction is stored and no position is sent. For
        // example, 0.25 of 3600000 gives 900000, and the cast truncates toward zero.
        if (maxValue > 0L) {
            a8.c_2 callback2 = (a8.c_2) this.$onSeekPosition.getValue();
            Long targetPos = Long.valueOf((long) (clamped * maxValue));
            callback2.invoke(targetPos);
        }

        L7.A_2 unit = L7.A_2.a;
        return unit;
    }
}
