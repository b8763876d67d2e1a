/*
 * Holds the state of a suspended CatalogSource.syncChannels call: one long, two Lists, a Set, an
 * ArrayList, the last result and the label. w records the result, sets label's sign bit and
 * re-enters syncChannels, passing itself last.
 */
package app.sync2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Continuation for {@link CatalogSource#syncChannels}.
 */
public final class ChannelSyncContinuation extends R7.c_2 {

    public long J$0;
    public List L$0;
    public List L$1;
    public Set L$2;
    public ArrayList L$3;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ChannelSyncContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncChannels(0L, null, null, null, this);
    }
}
