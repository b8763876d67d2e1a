/*
 * Keeps the result and label of a suspended call to o on its L5.h_2 owner. w saves the result,
 * sets label's sign bit and calls o(null, this).
 */
package app.sync2;

/**
 * Continuation for {@code L5.h_2.o}.
 */
public final class ChunkedSyncContinuation extends R7.c_2 {
    public Object result;
    public int label;
    public final L5.h_2 this$0;

    public ChunkedSyncContinuation(L5.h_2 owner, P7.c_2 continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.o(null, this);
    }
}
