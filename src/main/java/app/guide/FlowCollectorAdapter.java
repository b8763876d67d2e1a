/*
 * Collects upstream into a wrapper around the given collector, with kind choosing the wrapper.
 * Kinds 0 to 3 use FlowTransform with codes 4, 7, 19 and 21 respectively, and any other kind uses
 * FlowMapper with 0.
 */
package app.guide;

import app.playback2.FlowMapper;
import app.dashboard.FlowTransform;

public final class FlowCollectorAdapter implements o8.h_2 {
    public final int kind;
    public final G5.T_2 upstream;

    public FlowCollectorAdapter(G5.T_2 upstream, int i) {
        this.kind = i;
        this.upstream = upstream;
    }

    @Override
    public final Object b(o8.i flowCollector, P7.c_2 continuation) {
        switch (this.kind) {
            case 0:
                Object collect = this.upstream.b(new FlowTransform(flowCollector, 4), continuation);
                // The suspended marker is passed through as it is; any other result of upstream.b
                // is replaced by L7.A_2.a, so the upstream's return value never reaches the
                // caller.
                return collect == Q7.a_2.COROUTINE_SUSPENDED ? collect : L7.A_2.a;
            case 1:
                Object collect2 = this.upstream.b(new FlowTransform(flowCollector, 7), continuation);
                return collect2 == Q7.a_2.COROUTINE_SUSPENDED ? collect2 : L7.A_2.a;
            case 2:
                Object collect3 = this.upstream.b(new FlowTransform(flowCollector, 19), continuation);
                return collect3 == Q7.a_2.COROUTINE_SUSPENDED ? collect3 : L7.A_2.a;
            case 3:
                Object collect4 = this.upstream.b(new FlowTransform(flowCollector, 21), continuation);
                return collect4 == Q7.a_2.COROUTINE_SUSPENDED ? collect4 : L7.A_2.a;
            default:
                Object collect5 = this.upstream.b(new FlowMapper(flowCollector, 0), continuation);
                return collect5 == Q7.a_2.COROUTINE_SUSPENDED ? collect5 : L7.A_2.a;
        }
    }
}
