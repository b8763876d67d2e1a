/*
 * Holds the suspended state of StalkerClient.fetchChannels in one int and one object slot;
 * invokeSuspend keeps the resumed value and re-enters fetchChannels with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchChannels.
public final class FetchChannelsContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object result;
    final StalkerClient this$0;

    public FetchChannelsContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption while the low bits keep the resume index; label 1 reads
        // -2147483647 afterwards.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchChannels(null, 0, this);
    }
}
