package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchShortEpg.
public final class FetchShortEpgContinuation extends ContinuationImpl {
    /**
     * J$0 preserves a long local, such as a time value, beside L$0 and L$1 across suspension.
     */
    long J$0;
    int label;
    Object L$0;
    Object L$1;
    Object result;
    final StalkerClient this$0;

    public FetchShortEpgContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchShortEpg ignores the 0L and 0. The continuation
        // is the last argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchShortEpg(0L, 0, this);
    }
}
