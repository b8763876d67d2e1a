/*
 * Holds a PlaylistViewModel suspend function's state between resumptions: the resume result, the
 * label, and an iterator and index kept across suspension points.
 */
package app.sync4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public Iterator iterator;
    public int index;
    public final PlaylistViewModel state;

    public ContinuationState(PlaylistViewModel state, ContinuationImpl continuation) {
        super(continuation);
        this.state = state;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping its low bits, then re-enters resumeSuspend with
        // this same object, which carries the saved iterator and index.
        this.label |= Integer.MIN_VALUE;
        return PlaylistViewModel.resumeSuspend(state, this);
    }
}
