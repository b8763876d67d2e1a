/*
 * Collects an upstream p8.n_2 for a downstream o8.i by wrapping the downstream: in FlowTransform
 * with tag 16 for id 0, or in MappingCollector with tag 1 for any other id.
 */
package app.livetv;

import app.dashboard.FlowTransform;
import app.player.MappingCollector;

public final class FlowCollectorAdapter implements o8.h_2 {
    public final int $r8$classId;
    public final p8.n_2 f$0;

    public FlowCollectorAdapter(p8.n_2 upstream, int i5) {
        this.$r8$classId = i5;
        this.f$0 = upstream;
    }

    @Override
    public final Object b(o8.i flowCollector, P7.c_2 continuation) {
        switch (this.$r8$classId) {
            case 0:
                p8.n_2 upstream = this.f$0;
                Object objB = upstream.b(new FlowTransform(flowCollector, 16), continuation);
                // COROUTINE_SUSPENDED is passed straight back so the caller suspends; any other
                // result is replaced by L7.A_2.a.
                return objB == Q7.a_2.COROUTINE_SUSPENDED ? objB : L7.A_2.a;
            default:
                p8.n_2 upstream2 = this.f$0;
                Object objB2 = upstream2.b(new MappingCollector(flowCollector, 1), continuation);
                return objB2 == Q7.a_2.COROUTINE_SUSPENDED ? objB2 : L7.A_2.a;
        }
    }
}
