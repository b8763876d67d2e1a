/*
 * Consumes a pending category id once the matching category's channels have loaded, focusing the
 * selected channel through HomeScreenKt.focusSelectedChannel. Each run reads selectedIdFlow, and a
 * null value means nothing is pending. The pending id is cleared when it no longer matches the
 * selected category, or once loading has ended, with or without a focus call. While channels are
 * still loading it is left in place for a later run. invoke rebuilds the instance via create and
 * runs it at once.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.evvonia.domain.model.Category;

import java.util.Map;

public final class SelectionSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map map;
    /**
     * Its value is read as a LiveTvUiState for the selected category, the loading flag and the
     * channel list.
     */
    public final MutableState categoriesFlow;
    public final MutableState channelsFlow;
    public final MutableState errorFlow;
    public final MutableState loadingFlow;
    public final CoroutineScope scope;
    /**
     * Holds the pending category id as a Long, or null.
     */
    public final MutableState selectedIdFlow;
    public final MutableState pendingFlow;

    public SelectionSync(
            MutableState selectedIdFlow,
            MutableState categoriesFlow,
            CoroutineScope scope,
            MutableState channelsFlow,
            MutableState pendingFlow,
            MutableState loadingFlow,
            MutableState errorFlow,
            Map map,
            Continuation continuation
    ) {
        super(2, continuation);
        this.selectedIdFlow = selectedIdFlow;
        this.categoriesFlow = categoriesFlow;
        this.scope = scope;
        this.channelsFlow = channelsFlow;
        this.pendingFlow = pendingFlow;
        this.loadingFlow = loadingFlow;
        this.errorFlow = errorFlow;
        this.map = map;

    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SelectionSync sync = (SelectionSync) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState categories = this.categoriesFlow;
        CoroutineScope scope = this.scope;
        MutableState channels = this.channelsFlow;
        MutableState pending = this.pendingFlow;
        MutableState loading = this.loadingFlow;
        MutableState error = this.errorFlow;

        return new SelectionSync(this.selectedIdFlow, categories, scope, channels, pending, loading, error, this.map, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MutableState selectedId = this.selectedIdFlow;

        Long l = (Long) selectedId.getValue();
        Unit unit = Unit.INSTANCE;
        if (l != null) {
            long longValue = (long) l;

            MutableState uiState = this.categoriesFlow;
            Category category = ((LiveTvUiState) uiState.getValue()).selectedCategory;

            // a pending id that no longer matches the selected category is dropped;
            // a matching one is consumed once loading has finished
            if (category == null || category.getId() != longValue) {
                selectedId.setValue(null);
            } else if (!((LiveTvUiState) uiState.getValue()).isLoadingChannels) {
                // An empty channel list after loading skips the focus call but still clears the
                // pending id.
                if (!((LiveTvUiState) uiState.getValue()).channels.isEmpty()) {
                    CoroutineScope scope = this.scope;

                    MutableState channels = this.channelsFlow;
                    MutableState pending = this.pendingFlow;
                    MutableState loading = this.loadingFlow;
                    MutableState error = this.errorFlow;
                    Map map = this.map;

                    // The three remaining states and the map are passed through unchanged, and
                    // this class reads none of them itself.
                    HomeScreenKt.focusSelectedChannel(scope, uiState, channels, pending, loading, error, map);
                }

                selectedId.setValue(null);
            }
        }

        return unit;
    }
}
