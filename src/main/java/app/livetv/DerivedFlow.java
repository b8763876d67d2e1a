package app.livetv;

/**
 * A Flow whose collect path is chosen by kind. Kinds 0 and 1 cast source to an array of flows and
 * pass it, the collector and a CombineTransform built from arg and the kind to p8.c_2.a. Any other
 * kind wraps the collector and arg in a ForwardingCollector and passes that to source's b method.
 * Every branch maps a finished result to Unit and passes the suspension marker through unchanged.
 */
public final class DerivedFlow implements o8.Flow {
    public final int kind;
    public final Object source;
    public final int arg;

    public DerivedFlow(Object source, int arg, int kind) {
        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public final Object collect(o8.FlowCollector collector, P7.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                o8.Flow[] flows = (o8.Flow[]) this.source;
                Object outcome = p8.c_2.a(continuation, new O5.L_2(flows, 13), new CombineTransform(this.arg, 0, null), collector, flows);
                return outcome != Q7.CoroutineSingletons.COROUTINE_SUSPENDED ? L7.Unit.INSTANCE : outcome;
            }
            case 1: {
                o8.Flow[] flows = (o8.Flow[]) this.source;
                Object outcome = p8.c_2.a(continuation, new O5.L_2(flows, 17), new CombineTransform(this.arg, 1, null), collector, flows);
                return outcome != Q7.CoroutineSingletons.COROUTINE_SUSPENDED ? L7.Unit.INSTANCE : outcome;
            }
            default: {
                app.playback2.ForwardingCollector forwardingCollector = new app.playback2.ForwardingCollector(collector, this.arg, 0);
                Object outcome = ((O3.l) this.source).b(forwardingCollector, continuation);
                return outcome != Q7.CoroutineSingletons.COROUTINE_SUSPENDED ? L7.Unit.INSTANCE : outcome;
            }
        }
    }
}
