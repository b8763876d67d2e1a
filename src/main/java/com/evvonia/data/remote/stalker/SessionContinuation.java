/*
 * Keeps the paused state of StalkerRepository.openSession (a step label, three object slots and
 * the last result) and restarts it on resume.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of StalkerRepository.openSession. */
public final class SessionContinuation extends ContinuationImpl {
    final StalkerRepository repository;
    int label;
    Object refSpill0;
    Object refSpill1;
    Object refSpill2;
    Object result;

    public SessionContinuation(StalkerRepository repository,
                               ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, then calls openSession with null for its first argument, so the
        // three object slots carry whatever it needs.
        this.label |= Integer.MIN_VALUE;
        return repository.openSession(null, this);
    }
}
