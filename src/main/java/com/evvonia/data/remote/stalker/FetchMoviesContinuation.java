/*
 * Holds the suspended state of StalkerClient.fetchMovies, with one int and three object slots;
 * invokeSuspend saves the resumed value and calls fetchMovies again with this object.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of StalkerClient.fetchMovies.
public final class FetchMoviesContinuation extends ContinuationImpl {
    int I$0;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    final StalkerClient this$0;

    public FetchMoviesContinuation(StalkerClient stalkerClient, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = stalkerClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchMovies(null, 0, this);
    }
}
