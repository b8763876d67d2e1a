/*
 * Saves only the resume value and step for LibraryFlowSource's collect call, and re-enters collect
 * on that same source when the coroutine resumes.
 */
package app.sync;

import app.library.LibraryFlowSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for LibraryFlowSource.collect.
 */
public final class OwnerContinuationEleven extends ContinuationImpl {

    public Object result;
    public int label;
    public final LibraryFlowSource owner;

    public OwnerContinuationEleven(LibraryFlowSource libraryFlowSource, Continuation continuation) {
        super(continuation);
        this.owner = libraryFlowSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells collect this is a resumption; the lower bits still hold the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
