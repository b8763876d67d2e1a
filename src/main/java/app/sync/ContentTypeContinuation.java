/*
 * Suspension state for FavoriteStore.store, whose public fields keep values across the suspension.
 * On resume, invokeSuspend records the delivered value in result, sets the high bit of label to
 * mark a resumption, then passes this object back into store.
 */
package app.sync;

import com.evvonia.domain.model.ContentType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentTypeContinuation extends ContinuationImpl {
    public long J$0;
    public String L$1;
    public String L$2;
    public ContentType L$0;
    public int field$contentId;
    public Object result;
    public int label;

    public final FavoriteStore field$store;

    public ContentTypeContinuation(FavoriteStore favoriteStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$store = favoriteStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$store.store(0L, null, null, this);
    }
}
