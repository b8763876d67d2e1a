/*
 * Holds the state of StalkerClient.authenticate while it is suspended; invokeSuspend stores the
 * value the coroutine resumes with and re-enters authenticate, passing this object as its
 * continuation.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.authenticate.
public final class AuthenticateContinuation extends ContinuationImpl {
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    final StalkerClient this$0;

    public AuthenticateContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, not a fresh call; a label of 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.authenticate(null, this);
    }
}
