package com.evvonia.data.remote.stalker;

import R7.c_2;

/** Suspended state of StalkerRepository.poll. */
public final class PollContinuation extends c_2 {
    final StalkerRepository repository;
    int label;
    Object result;

    public PollContinuation(StalkerRepository repository,
                            c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // Sets only the top bit of label, leaving its low 31 bits as they were; repeating it is
        // harmless.
        this.label |= Integer.MIN_VALUE;
        return repository.poll(this);
    }
}
