/*
 * Holds the resumption state for SourceRepository.load: on resume it stores the result in L$0,
 * flags label and calls load once more with itself as the continuation.
 */
package app.playback2;

import app.dashboard.SourceRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodFeedContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final SourceRepository source;

    public VodFeedContinuation(SourceRepository sourceRepository, Continuation continuation) {
        super(continuation);
        this.source = sourceRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // OR-ing in the sign bit is the Kotlin coroutine flag for a resuming call.
        this.label |= Integer.MIN_VALUE;
        return this.source.load(null, this);
    }
}
