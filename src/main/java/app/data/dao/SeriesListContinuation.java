/*
 * Holds the receiver, the item list, an id and the resume value of getSeriesList while it is
 * suspended; invokeSuspend records the value, flags the resume and re-enters that method with
 * itself.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of SeriesSource.getSeriesList between resumptions.
public final class SeriesListContinuation extends ContinuationImpl {
    public SeriesSource source;
    public List items;
    public long id;
    public Object result;
    public int flags;
    public final SeriesSource owner;

    public SeriesListContinuation(
            SeriesSource owner,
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
        return SeriesSource.getSeriesList(
                owner,
                0L,
                null,
                this
        );
    }
}
