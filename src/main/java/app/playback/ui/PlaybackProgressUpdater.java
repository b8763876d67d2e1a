package app.playback.ui;

import app.playback2.ButtonRow;

/**
 * Completes a seek. It commits the position from the fraction, clears the playing flag and then
 * signals $onFinished.
 */
public final class PlaybackProgressUpdater implements a8.a_2 {
    public final d0.Y $onFinished;
    public final d0.Y $fractionState;
    public final d0.Y $onPositionChanged;
    public final d0.Y $onPlayingChanged;
    public final long $duration;
    public final d0.Y $positionState;
    public final d0.Y $isPlayingState;

    public PlaybackProgressUpdater(long duration, d0.Y fractionState, d0.Y positionState, d0.Y onPositionChanged, d0.Y isPlayingState, d0.Y onPlayingChanged, d0.Y onFinished) {

        this.$duration = duration;
        this.$fractionState = fractionState;
        this.$positionState = positionState;
        this.$onPositionChanged = onPositionChanged;
        this.$isPlayingState = isPlayingState;
        this.$onPlayingChanged = onPlayingChanged;
        this.$onFinished = onFinished;
    }

    @Override
    public final Object b() {
        long duration = this.$duration;
        // A duration of 0 or below skips the position update. For example, fraction 0.5 with
        // duration 120000 gives 60000.
        if (duration > 0L) {
            float fraction = ButtonRow.clamp(((Number) this.$fractionState.getValue()).floatValue(), 0.0F, 1.0F);
            long playbackPosition = (long) (fraction * duration);
            this.$positionState.setValue(Long.valueOf(playbackPosition));
            a8.c_2 callback = (a8.c_2) this.$onPositionChanged.getValue();
            callback.invoke(Long.valueOf(playbackPosition));
        }

        // Notifies only when playing was true, so a repeated finish does not report false twice.
        // The callback runs before the state is cleared.
        if (((Boolean) this.$isPlayingState.getValue()).booleanValue()) {
            a8.c_2 callback2 = (a8.c_2) this.$onPlayingChanged.getValue();
            Boolean isPlaying = false;
            callback2.invoke(isPlaying);
            this.$isPlayingState.setValue(isPlaying);
        }

        ((a8.c_2) this.$onFinished.getValue()).invoke(null);

        L7.A_2 unit = L7.A_2.a;
        return unit;
    }
}
