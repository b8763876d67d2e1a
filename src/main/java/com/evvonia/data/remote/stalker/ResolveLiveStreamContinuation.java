/*
 * Holds the suspended state of StalkerClient.resolveLiveStream, with six object slots for the
 * locals it carries across suspension; invokeSuspend records the resumed value and re-enters
 * resolveLiveStream with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.resolveLiveStream.
public final class ResolveLiveStreamContinuation extends ContinuationImpl {
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object result;
    final StalkerClient this$0;

    public ResolveLiveStreamContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption while the low bits keep the index; label 3 becomes
        // -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveLiveStream(null, null, null, this);
    }
}
