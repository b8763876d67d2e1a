/*
 * Holds the suspended state of StalkerClient.searchContent, with one int and four object slots;
 * invokeSuspend saves the resumed value and re-enters searchContent, with this object as the
 * fourth argument.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.searchContent.
public final class SearchContentContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    final StalkerClient this$0;

    public SearchContentContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchContent(null, 0, null, this);
    }
}
