/*
 * Carries items, result and label for PlaybackSource.execute; w stores the incoming value, sets
 * the top bit of label and calls execute again with null and this object.
 */
package app.sync5;

import app.playback2.PlaybackSource;

import java.util.List;

public final class SuspendingCallContinuation extends R7.c_2 {
    public List items;
    public Object result;
    public int label;
    public final PlaybackSource source;

    public SuspendingCallContinuation(PlaybackSource playbackSource, P7.c_2 continuation) {
        super(continuation);
        this.source = playbackSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.execute(null, this);
    }
}
