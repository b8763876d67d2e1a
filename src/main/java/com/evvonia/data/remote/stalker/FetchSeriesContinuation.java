/*
 * Holds the suspended state of StalkerClient.fetchSeries, with one int and one object slot;
 * invokeSuspend keeps the resumed value and calls fetchSeries again with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchSeries.
public final class FetchSeriesContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object result;
    final StalkerClient this$0;

    public FetchSeriesContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; for example, label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSeries(null, 0, this);
    }
}
