/*
 * Holds the paused state of StalkerRepository.fetchToken (a step label, one object slot and the
 * last result) and resumes it when invoked.
 */
package com.evvonia.data.remote.stalker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspended state of StalkerRepository.fetchToken. */
public final class TokenContinuation extends ContinuationImpl {
    final StalkerRepository repository;
    int label;
    Object refSpill0;
    Object result;

    public TokenContinuation(StalkerRepository repository,
                             ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, then re-enters fetchToken with null for its first argument and
        // this object, so refSpill0 carries its saved state.
        this.label |= Integer.MIN_VALUE;
        return repository.fetchToken(null, this);
    }
}
