/*
 * Keeps the paused state of OkHttpStalkerApi.fetchJob (step label, three object slots, two int
 * slots and the last result) and restarts that call on resume.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of OkHttpStalkerApi.fetchJob. */
public final class FetchJobContinuation extends ContinuationImpl {
    final OkHttpStalkerApi api;
    int label;
    Object refSpill0;
    Object refSpill1;
    Object refSpill2;
    int intSpill0;
    int intSpill1;
    Object result;

    public FetchJobContinuation(OkHttpStalkerApi api,
                                ContinuationImpl completion) {
        super(completion);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After the sign bit of label is set, fetchJob is re-entered with nulls and 0 in place of
        // its arguments, so these fields carry what it needs.
        this.label |= Integer.MIN_VALUE;
        return OkHttpStalkerApi.fetchJob(api, null, null, null, 0, this);
    }
}
