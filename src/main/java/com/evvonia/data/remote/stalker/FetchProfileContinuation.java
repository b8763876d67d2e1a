/*
 * Holds the suspended state of StalkerClient.fetchProfile, with a single object slot for its
 * locals; invokeSuspend records the resumed value and re-enters fetchProfile.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchProfile.
public final class FetchProfileContinuation extends ContinuationImpl {
    int label;
    Object L$0;
    Object result;
    final StalkerClient this$0;

    public FetchProfileContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume without touching the index; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchProfile(null, this);
    }
}
