/*
 * Holds the paused state of StalkerRepository.handshake (a step label, one object slot and the
 * last result) and resumes that call when invoked.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of StalkerRepository.handshake. */
public final class StalkerRepositoryHandshakeContinuation extends ContinuationImpl {
    final StalkerRepository repository;
    int label;
    Object refSpill0;
    Object result;

    public StalkerRepositoryHandshakeContinuation(StalkerRepository repository,
                                 ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After label's sign bit is set, handshake is called again with null for its first
        // argument and this object, leaving refSpill0 to hold its state.
        this.label |= Integer.MIN_VALUE;
        return repository.handshake(null, this);
    }
}
