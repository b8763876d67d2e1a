/*
 * Holds the suspended state of StalkerClient.createLink, with four object slots for locals that
 * must survive suspension; invokeSuspend records the resumed value, then calls createLink again
 * with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.createLink.
public final class CreateLinkContinuation extends ContinuationImpl {
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    final StalkerClient this$0;

    public CreateLinkContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the re-entered createLink this is a resume; for example, label 2
        // becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createLink(null, null, this);
    }
}
