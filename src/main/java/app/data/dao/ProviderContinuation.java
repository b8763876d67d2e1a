/*
 * Holds the receiver, the provider entity and the resume value of syncProvider while it is
 * suspended; invokeSuspend records the value, flags the resume and re-enters that method with
 * itself.
 */
package app.data.dao;

import com.evvonia.data.local.entity.ProviderEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of ProviderSyncDao.syncProvider between resumptions.
public final class ProviderContinuation extends ContinuationImpl {
    public ProviderSyncDao dao;
    public ProviderEntity entity;
    public Object result;
    public int flags;
    public final ProviderSyncDao owner;

    public ProviderContinuation(
            ProviderSyncDao owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit set, lower bits kept, e.g. 0 becomes Integer.MIN_VALUE.
        this.flags |= Integer.MIN_VALUE;
        return ProviderSyncDao.syncProvider(
                owner,
                null,
                this
        );
    }
}
