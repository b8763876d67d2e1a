/*
 * Wraps an upstream flow and collects it through a SourceRepository built from the downstream
 * collector, the sources list and a mode number. kind values 0 to 3 pass the same number to
 * SourceRepository, and any other kind passes 4, so the five cases differ only in that number.
 * Each collect returns COROUTINE_SUSPENDED when upstream suspends, and otherwise returns Unit once
 * upstream has finished.
 */
package app.dashboard;

import java.util.List;

import L7.Unit;
import P7.Continuation;
import Q7.CoroutineSingletons;
import o8.Flow;
import o8.FlowCollector;

 public final class MappedFlow implements Flow
{
    /**
     * Selects the SourceRepository mode; every value outside 0 to 3 maps to mode 4.
     */
    public final int kind;
    public final Flow upstream;
    public final List sources;

    public MappedFlow(Flow info, List list, int i)
    {
        this.kind = i;
        this.upstream = info;
        this.sources = list;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation)
    {
        switch (this.kind) {
            case 0: {
                SourceRepository dashboardRepository = new SourceRepository(collector, this.sources, 0);
                Object collect = this.upstream.collect(dashboardRepository, continuation);
                // Passing the suspended marker back unchanged lets the caller's continuation be
                // resumed later. Any other result from upstream is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 1: {
                SourceRepository dashboardRepository2 = new SourceRepository(collector, this.sources, 1);
                Object collect2 = this.upstream.collect(dashboardRepository2, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            }
            case 2: {
                SourceRepository dashboardRepository3 = new SourceRepository(collector, this.sources, 2);
                Object collect3 = this.upstream.collect(dashboardRepository3, continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
            }
            case 3: {
                SourceRepository dashboardRepository4 = new SourceRepository(collector, this.sources, 3);
                Object collect4 = this.upstream.collect(dashboardRepository4, continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : Unit.INSTANCE;
            }
            default: {
                // Example: kind 7, like kind 4 or a negative kind, builds
                // SourceRepository(collector, sources, 4).
                SourceRepository dashboardRepository5 = new SourceRepository(collector, this.sources, 4);
                Object collect5 = this.upstream.collect(dashboardRepository5, continuation);
                return collect5 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect5 : Unit.INSTANCE;
            }
        }
    }
}
