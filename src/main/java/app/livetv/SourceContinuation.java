/*
 * Resumption state for SourceRepository.emit. When resumed, it saves the result, sets the sign bit
 * of label, and re-enters emit with a null value and this continuation, which continues from the
 * saved label.
 */
package app.livetv;

import app.dashboard.SourceRepository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SourceRepository source;

    public SourceContinuation(SourceRepository source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
