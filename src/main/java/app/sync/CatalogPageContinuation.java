/*
 * Keeps the paused state of fetchProgramsByChannelId, four longs and a list, and re-enters that
 * method on the owning repository with the resume value.
 */
package app.sync;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for EpgRepository.fetchProgramsByChannelId.
 */
public final class CatalogPageContinuation extends ContinuationImpl {

    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public List L$0;
    public Object result;
    public int label;
    public final EpgRepository owner;

    public CatalogPageContinuation(EpgRepository epgRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets fetchProgramsByChannelId continue from its saved step
        // rather than start over.
        return this.owner.fetchProgramsByChannelId(0L, null, 0L, 0L, this);
    }
}
