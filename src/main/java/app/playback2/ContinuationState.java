/*
 * Continuation frame for ChannelRepositoryCalls.refresh, holding a PlayerViewModel in owner across
 * suspension together with the resume value and state label.
 */
package app.playback2;

import app.channels.ChannelRepositoryCalls;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public PlayerViewModel owner;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumption so that refresh reuses this frame instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ChannelRepositoryCalls.refresh(null, this);
    }
}
