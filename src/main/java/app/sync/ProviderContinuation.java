/*
 * Continuation for FavoriteStore.clear. On resume, invokeSuspend keeps the value in result, sets
 * the high bit of label to mark re-entry, and calls clear with this object.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final FavoriteStore field$store;

    public ProviderContinuation(FavoriteStore favoriteStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$store = favoriteStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$store.clear(0L, this);
    }
}
