/*
 * Holds the paused state of EpgRepository's getProgramsForChannel call, six longs and two strings,
 * and feeds the coroutine's resume value back into that same repository method.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for EpgRepository.getProgramsForChannel.
 */
public final class CatalogItemContinuation extends ContinuationImpl {

    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public long J$5;
    public String L$0;
    public String L$1;
    public Object result;
    public int label;
    public final EpgRepository owner;

    public CatalogItemContinuation(EpgRepository epgRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this object as resumed, while label's low bits keep the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getProgramsForChannel(0L, 0L, null, 0L, 0L, 0L, this);
    }
}
