/*
 * Carries id, result and label for EpgRepository.load; w stores the incoming value, sets the top
 * bit of label and calls load again with 0L and this object.
 */
package app.sync5;

import app.epg.EpgRepository;

public final class LongCallContinuation extends R7.c_2 {
    public long id;
    public Object result;
    public int label;
    public final EpgRepository source;

    public LongCallContinuation(EpgRepository epgRepository, R7.c_2 continuationImpl) {
        super(continuationImpl);
        this.source = epgRepository;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.load(0L, this);
    }
}
