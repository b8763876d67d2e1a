/*
 * Carries FavoriteStore.update across a suspension. On resume, invokeSuspend keeps the delivered
 * value in result, sets the sign bit of label as the resume marker, and re-enters update with this
 * object.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithState extends ContinuationImpl {
    public Object result;
    public int label;

    public final FavoriteStore field$store;

    public ContinuationWithState(FavoriteStore favoriteStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$store = favoriteStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$store.update(0L, 0L, null, null, this);
    }
}
