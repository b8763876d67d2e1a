/*
 * Wraps each collector in a FlowCollectorAdapter tagged with sourceId before handing it to the
 * upstream o8.S_2.
 */
package app.sync2;

import app.library.flow.FlowCollectorAdapter;

public final class FlowAdapter implements o8.h_2 {
    public final int mode;
    public final o8.S_2 upstream;
    public final long sourceId;

    /**
     * Arguments are stored as given, and mode is not checked here.
     */
    public FlowAdapter(o8.S_2 upstream, long sourceId, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.sourceId = sourceId;
    }

    @Override
    public final Object b(o8.i collector, P7.c_2 continuation) {
        // Mode 0 selects code 3 for the adapter. Every other mode, such as 1 or -1, selects 4.
        switch (mode) {
            case 0: {
                FlowCollectorAdapter adapter = new FlowCollectorAdapter(collector, sourceId, 3);
                upstream.b(adapter, continuation);
                return Q7.a_2.COROUTINE_SUSPENDED;
            }
            default: {
                FlowCollectorAdapter adapter = new FlowCollectorAdapter(collector, sourceId, 4);
                upstream.b(adapter, continuation);
                return Q7.a_2.COROUTINE_SUSPENDED;
            }
        }
    }
}
