/*
 * Saved state for HydrationRepository.loadPage while it waits on a suspension; the long and int
 * fields and the Iterator in L$0 carry values between resumptions. On resume, invokeSuspend stores
 * the value in result, sets the high bit of label to mark a resumption, and calls loadPage with
 * this object.
 */
package app.sync;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagedLoadContinuation extends ContinuationImpl {
    public long field$total;

    public int field$pageIndex;

    public long field$offset;

    public long field$limit;

    public long field$pageCount;

    public long field$retries;
    public long J$5;
    public int I$1;
    public int I$2;
    public Iterator L$0;
    public Object result;
    public int label;

    public final HydrationRepository field$repository;

    public PagedLoadContinuation(HydrationRepository hydrationRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$repository = hydrationRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$repository.loadPage(0L, 0L, 0, 0L, this);
    }
}
