/*
 * Cold Flow that, on each collect, wraps the downstream collector in a new ChannelFlowProducer
 * bound to the view model, channel id and channel, then subscribes that producer to the upstream
 * source. Every collector therefore gets its own producer, and collection lasts as long as the
 * upstream call.
 */
package app.playback2;

import app.sync.ChannelFlowProducer;
import com.evvonia.domain.model.Channel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowCollector implements Flow {
    public final Channel channel;
    public final long channelId;
    /**
     * Collected once per collect call and never cached here.
     */
    public final o8.g0_2 upstream;
    public final PlayerViewModel viewModel;

    public ChannelFlowCollector(o8.g0_2 upstream, PlayerViewModel viewModel, long channelId, Channel channel) {
        this.upstream = upstream;
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ChannelFlowProducer channelFlowProducer = new ChannelFlowProducer(flowCollector, this.viewModel, this.channelId, this.channel);
        Object obj = this.upstream.b(channelFlowProducer, continuation);
        // The suspended marker must go back unchanged so the caller's coroutine waits; any other
        // result means upstream has finished, and collection completes with Unit.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }
}
