/*
 * Holds the receiver, a query string, an id, a count and the resume value of getSubscription while
 * it is suspended; invokeSuspend records the value, flags the resume and re-enters that method
 * with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of ProviderQueryDao.getSubscription between resumptions.
public final class SubscriptionContinuation extends ContinuationImpl {
    public ProviderQueryDao dao;
    public String query;
    public long id;
    public int count;
    public Object result;
    public int flags;
    public final ProviderQueryDao owner;

    public SubscriptionContinuation(
            ProviderQueryDao owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit set, lower bits kept.
        this.flags |= Integer.MIN_VALUE;
        return ProviderQueryDao.getSubscription(
                owner,
                0L,
                null,
                this
        );
    }
}
