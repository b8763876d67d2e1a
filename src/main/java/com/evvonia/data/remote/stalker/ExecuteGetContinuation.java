/*
 * Suspended state of OkHttpStalkerApi.executeGet: two int slots and four object slots keep its
 * locals across suspension points, and invokeSuspend re-enters executeGet with this object once a
 * result arrives.
 */
package com.evvonia.data.remote.stalker;

import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of OkHttpStalkerApi.executeGet.
public final class ExecuteGetContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object result;
    final OkHttpStalkerApi this$0;

    public ExecuteGetContinuation(OkHttpStalkerApi okHttpStalkerApi, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = okHttpStalkerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resume flag goes in the sign bit, so the low bits still name the resume point; for
        // example, label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeGet(null, null, this);
    }
}
