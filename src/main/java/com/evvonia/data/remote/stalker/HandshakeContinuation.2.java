package com.evvonia.data.remote.stalker;

import R7.c_2;

/** Suspended state of StalkerRepository.handshake. */
public final class HandshakeContinuation extends c_2 {
    final StalkerRepository repository;
    int label;
    /**
     * Re-entry below passes null for handshake's argument, so kept state lives here.
     */
    Object refSpill0;
    Object result;

    public HandshakeContinuation(StalkerRepository repository,
                                 c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // Sets only the top bit of label; its low 31 bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return repository.handshake(null, this);
    }
}
