/*
 * Holds the suspended state of StalkerClient.handshake, with one int and one object slot;
 * invokeSuspend saves the resumed value and re-enters handshake, whose only argument is this
 * continuation.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.handshake.
public final class HandshakeContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object result;
    final StalkerClient this$0;

    public HandshakeContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume while keeping the index bits; label 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handshake(this);
    }
}
