/*
 * Keeps the state of a suspended call to a on its A3.x_2 owner, holding three longs, a SyncJob, a
 * SyncTracker, a u8.a_2 value and an int. w saves the result and calls a(0L, null, this).
 */
package app.sync2;

/**
 * Continuation for {@code A3.x_2.a}.
 */
public final class ProviderSyncContinuation2 extends R7.c_2 {

    public long J$0;
    public long J$1;
    public long J$2;
    public SyncJob L$0;
    public SyncTracker L$1;
    public u8.a_2 L$2;
    public int I$0;
    public Object result;
    public int label;

    public final A3.x_2 this$0;

    public ProviderSyncContinuation2(A3.x_2 source, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = source;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(0L, null, this);
    }
}
