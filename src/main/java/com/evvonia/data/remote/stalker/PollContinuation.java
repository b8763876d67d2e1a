/*
 * Saves the paused state of StalkerRepository.poll (only a step label and the last result) and
 * resumes it when invoked.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of StalkerRepository.poll. */
public final class PollContinuation extends ContinuationImpl {
    final StalkerRepository repository;
    int label;
    Object result;

    public PollContinuation(StalkerRepository repository,
                            ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set, then poll is re-entered with this object as its only
        // argument.
        this.label |= Integer.MIN_VALUE;
        return repository.poll(this);
    }
}
