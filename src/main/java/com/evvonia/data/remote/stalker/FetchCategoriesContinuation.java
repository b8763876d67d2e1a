/*
 * Holds the suspended state of StalkerClient.fetchCategories, with one int and three object slots;
 * invokeSuspend stores the resumed value and re-enters fetchCategories, with this object as the
 * last argument.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchCategories.
public final class FetchCategoriesContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    final StalkerClient this$0;

    public FetchCategoriesContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; label 1 turns into -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCategories(0, null, this);
    }
}
