/*
 * Holds the receiver, id and resume value of purgeProvider while it is suspended; invokeSuspend
 * stores the value, marks the resume and re-enters that method with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of ProviderSyncDao.purgeProvider between resumptions.
public final class PlaybackCursorContinuation extends ContinuationImpl {
    public ProviderSyncDao dao;
    public long id;
    public Object result;
    public int flags;
    public final ProviderSyncDao owner;

    public PlaybackCursorContinuation(
            ProviderSyncDao owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit and keeps the lower bits, e.g. 1 becomes 0x80000001.
        this.flags |= Integer.MIN_VALUE;
        return ProviderSyncDao.purgeProvider(
                owner,
                0L,
                this
        );
    }
}
