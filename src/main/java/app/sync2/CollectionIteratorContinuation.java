/*
 * Keeps the state of a suspended SyncCatalogStore.insertInChunks call: an a8.e_2 value, an
 * Iterator, an int, the result and the label. w saves the result, sets label's sign bit and calls
 * insertInChunks(null, null, this).
 */
package app.sync2;

import java.util.Iterator;

/**
 * Continuation for {@link SyncCatalogStore#insertInChunks}.
 */
public final class CollectionIteratorContinuation extends R7.c_2 {

    public a8.e_2 L$0;
    public Iterator L$1;
    public int I$0;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public CollectionIteratorContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertInChunks(null, null, this);
    }
}
