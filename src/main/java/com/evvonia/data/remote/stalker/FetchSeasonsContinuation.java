/*
 * Holds the suspended state of StalkerClient.fetchSeasons, with one int and one object slot;
 * invokeSuspend stores the resumed value and re-enters fetchSeasons with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchSeasons.
public final class FetchSeasonsContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object result;
    final StalkerClient this$0;

    public FetchSeasonsContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; for example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSeasons(null, 0, this);
    }
}
