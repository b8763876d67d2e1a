/*
 * Holds the suspended state of StalkerClient.fetchArchiveLink: a long slot J$0 plus four object
 * slots keep locals across suspension, and invokeSuspend re-enters fetchArchiveLink with this
 * object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchArchiveLink.
public final class FetchArchiveLinkContinuation extends ContinuationImpl {
    long J$0;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    final StalkerClient this$0;

    public FetchArchiveLinkContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resume; for example, label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchArchiveLink(null, null, this);
    }
}
