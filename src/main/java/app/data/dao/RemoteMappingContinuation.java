/*
 * Holds the receiver, the key, two longs and the resume value of getMapping while it is suspended;
 * invokeSuspend records the value, flags the resume and re-enters getMapping with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of MappingStore.getMapping between resumptions.
public final class RemoteMappingContinuation extends ContinuationImpl {
    public MappingStore store;
    public String key;
    public long first;
    public long second;
    public Object result;
    public int flags;
    public final MappingStore owner;

    public RemoteMappingContinuation(
            MappingStore owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the lower bits.
        this.flags |= Integer.MIN_VALUE;
        return MappingStore.getMapping(
                owner,
                0L,
                null,
                this
        );
    }
}
