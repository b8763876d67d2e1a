/*
 * Resume state for CatalogSource.syncStreams: a long, an a8.c_2, a u8.a_2, an object and an int.
 * Its constructor accepts a P7.c_2 and passes it to super.
 */
package app.sync2;

public final class StreamSyncStepCont extends R7.c_2 {
    public long J$0;
    public a8.c_2 L$0;
    public u8.a_2 L$1;
    public Object L$2;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public StreamSyncStepCont(CatalogSource catalogSource, P7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncStreams(0L, null, this);
    }
}
