/*
 * Applies the current fraction and then reports the end. The fraction in fractionState becomes a
 * position, which is stored and reported. Playing is reported as false if it was true, and the
 * onFinished callback is called with null on every run. Each callback is read from its
 * MutableState at call time, so the latest stored callback is the one invoked.
 */
package app.playback.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class PlaybackProgressUpdater implements Function0 {
    public final MutableState $onFinished;
    public final MutableState $fractionState;
    public final MutableState $onPositionChanged;
    public final MutableState $onPlayingChanged;
    public final long $duration;
    public final MutableState $positionState;
    public final MutableState $isPlayingState;

    public PlaybackProgressUpdater(long duration, MutableState fractionState, MutableState positionState, MutableState onPositionChanged, MutableState isPlayingState, MutableState onPlayingChanged, MutableState onFinished) {

        this.$duration = duration;
        this.$fractionState = fractionState;
        this.$positionState = positionState;
        this.$onPositionChanged = onPositionChanged;
        this.$isPlayingState = isPlayingState;
        this.$onPlayingChanged = onPlayingChanged;
        this.$onFinished = onFinished;
    }

    @Override
    public final Object invoke() {
        long duration = this.$duration;
        // A zero or negative duration skips the position step entirely. With duration 120000,
        // fraction 0.5 gives 60000, and fraction 1.3 is clamped to 1.0 and gives 120000.
        if (duration > 0L) {
            float fraction = RangesKt.coerceIn(((Number) this.$fractionState.getValue()).floatValue(), 0.0F, 1.0F);
            long playbackPosition = (long) (fraction * duration);
            this.$positionState.setValue(Long.valueOf(playbackPosition));
            Function1 callback = (Function1) this.$onPositionChanged.getValue();
            callback.invoke(Long.valueOf(playbackPosition));
        }

        if (((Boolean) this.$isPlayingState.getValue()).booleanValue()) {
            Function1 callback2 = (Function1) this.$onPlayingChanged.getValue();
            Boolean isPlaying = false;
            // The callback receives false before isPlayingState is changed, so at that moment the
            // state still reads true.
            callback2.invoke(isPlaying);
            this.$isPlayingState.setValue(isPlaying);
        }

        ((Function1) this.$onFinished.getValue()).invoke(null);

        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
