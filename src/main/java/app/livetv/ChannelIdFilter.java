package app.livetv;

import com.evvonia.domain.model.Channel;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

/** Drops map entries whose key is no longer the id of a listed channel. */
public final class ChannelIdFilter extends R7.i implements a8.e_2 {
    public final Map map;
    public final d0.Y store;

    public ChannelIdFilter(Map map, d0.Y store, P7.c_2 continuation) {
        this.map = map;
        this.store = store;
        super(2, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        l8.y_2 coroutineScope = (l8.y_2) scope;
        // A fresh instance is built through p and run directly, so this instance's fields are
        // never changed.
        ChannelIdFilter filter = (ChannelIdFilter) p((P7.c_2) continuation, coroutineScope);
        L7.A_2 unit = L7.A_2.a;
        filter.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object value) {
        d0.Y store = this.store;
        return new ChannelIdFilter(this.map, store, continuation);
    }

    @Override
    public final Object w(Object object) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(object);
        Iterable<Channel> channels = ((CategoryUiState) this.store.getValue()).channels;
        // Keys not among the current channel ids are removed from the map in place. An empty
        // channel list clears the map.
        Collection ids = new LinkedHashSet();
        for (Channel channel : channels) {
            Long id = channel.getId();
            ids.add(id);
        }
        this.map.keySet().retainAll(ids);
        return L7.A_2.a;
    }
}
