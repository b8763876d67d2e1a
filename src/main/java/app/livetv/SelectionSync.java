package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.Map;

/**
 * Consumes a pending selected id once the matching category has loaded its channels.
 */
public final class SelectionSync extends R7.i implements a8.e_2 {
    public final Map map;
    public final d0.Y categoriesFlow;
    public final d0.Y channelsFlow;
    public final d0.Y errorFlow;
    public final d0.Y loadingFlow;
    public final l8.y_2 scope;
    public final d0.Y selectedIdFlow;
    public final d0.Y pendingFlow;

    public SelectionSync(
            d0.Y selectedIdFlow,
            d0.Y categoriesFlow,
            l8.y_2 scope,
            d0.Y channelsFlow,
            d0.Y pendingFlow,
            d0.Y loadingFlow,
            d0.Y errorFlow,
            Map map,
            P7.c_2 continuation
    ) {
        this.selectedIdFlow = selectedIdFlow;
        this.categoriesFlow = categoriesFlow;
        this.scope = scope;
        this.channelsFlow = channelsFlow;
        this.pendingFlow = pendingFlow;
        this.loadingFlow = loadingFlow;
        this.errorFlow = errorFlow;
        this.map = map;

        super(2, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        SelectionSync sync = (SelectionSync) p((P7.c_2) continuation, (l8.y_2) scope);
        L7.A_2 unit = L7.A_2.a;
        sync.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object value) {
        d0.Y categories = this.categoriesFlow;
        l8.y_2 scope = this.scope;
        d0.Y channels = this.channelsFlow;
        d0.Y pending = this.pendingFlow;
        d0.Y loading = this.loadingFlow;
        d0.Y error = this.errorFlow;

        return new SelectionSync(this.selectedIdFlow, categories, scope, channels, pending, loading, error, this.map, continuation);
    }

    @Override
    public final Object w(Object object) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(object);
        d0.Y selectedId = this.selectedIdFlow;

        // A null pending id does nothing.
        Long l = (Long) selectedId.getValue();
        L7.A_2 unit = L7.A_2.a;
        if (l != null) {
            long longValue = (long) l;

            d0.Y uiState = this.categoriesFlow;
            Category category = ((CategoryUiState) uiState.getValue()).selectedCategory;

            // a pending id that no longer matches the selected category is dropped;
            // a matching one is consumed once loading has finished
            if (category == null || category.getId() != longValue) {
                selectedId.setValue(null);
            } else if (!((CategoryUiState) uiState.getValue()).loadingChannels) {
                // While channels are still loading, the id is kept so a later run can consume it.
                // Once loading is done, the id is cleared after the channel selection runs. If the
                // channel list is empty, it is cleared without selecting anything.
                if (!((CategoryUiState) uiState.getValue()).channels.isEmpty()) {
                    l8.y_2 scope = this.scope;

                    d0.Y channels = this.channelsFlow;
                    d0.Y pending = this.pendingFlow;
                    d0.Y loading = this.loadingFlow;
                    d0.Y error = this.errorFlow;
                    Map map = this.map;

                    // The channel is selected before the pending id is cleared.
                    HomeScreenKt.selectChannel(scope, uiState, channels, pending, loading, error, map);
                }

                selectedId.setValue(null);
            }
        }

        return unit;
    }
}
