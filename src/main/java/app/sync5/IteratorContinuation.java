/*
 * Carries index, iterator, result and label between calls to EpgRepository.collectAll; w stores
 * the incoming value, sets the top bit of label and re-enters collectAll with null and this same
 * object.
 */
package app.sync5;

import app.epg.EpgRepository;

import java.util.Iterator;

public final class IteratorContinuation extends R7.c_2 {
    public final EpgRepository collector;
    public int index;
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(EpgRepository epgRepository, R7.c_2 continuationImpl) {
        super(continuationImpl);
        this.collector = epgRepository;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EpgRepository.collectAll(this.collector, null, this);
    }
}
