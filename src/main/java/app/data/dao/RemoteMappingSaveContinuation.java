/*
 * Same structure as the getMapping state holder, but for saveMapping and with an Integer key;
 * invokeSuspend stores the resume value, flags the resume and re-enters saveMapping with itself.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of MappingStore.saveMapping between resumptions.
public final class RemoteMappingSaveContinuation extends ContinuationImpl {
    public MappingStore store;
    public Integer key;
    public long first;
    public long second;
    public Object result;
    public int flags;
    public final MappingStore owner;

    public RemoteMappingSaveContinuation(
            MappingStore owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit set, lower bits kept, e.g. 3 becomes 0x80000003.
        this.flags |= Integer.MIN_VALUE;
        return MappingStore.saveMapping(
                owner,
                0L,
                null,
                this
        );
    }
}
