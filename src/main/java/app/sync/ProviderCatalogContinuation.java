/*
 * Holds the paused state of EpgRepository's fetchProgramsGroupedByChannel (six longs, two ints, a
 * list, a collection and an iterator) and re-enters that method on the owning repository when
 * resumed.
 */
package app.sync;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for EpgRepository.fetchProgramsGroupedByChannel.
 */
public final class ProviderCatalogContinuation extends ContinuationImpl {

    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public long J$5;
    public List L$0;
    public Collection L$1;
    /**
     * Because the live Iterator is kept, a resume continues from its current position rather than
     * restarting the walk.
     */
    public Iterator L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final EpgRepository owner;

    public ProviderCatalogContinuation(EpgRepository epgRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchProgramsGroupedByChannel(0L, null, 0L, 0L, this);
    }
}
