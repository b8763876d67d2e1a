/*
 * Turns a LiveTvViewModel operation into a no-argument callback chosen by $r8$classId: 0 resets
 * filters, 1 clears the error, 2 retries the current provider, and 3 clears the selection. Id 4
 * releases the session, 5 saves the channel order of the category being reordered, and any higher
 * id applies the channel order.
 */
package app.livetv;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Provider;

import java.util.List;

public final class ViewModelActionTask implements Function0 {
    public final int $r8$classId;
    public final LiveTvViewModel f$0;

    public ViewModelActionTask(LiveTvViewModel liveTvViewModel, int i5) {
        this.$r8$classId = i5;
        this.f$0 = liveTvViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.f$0.resetFilters();
                return Unit.INSTANCE;
            case 1:
                this.f$0.clearError();
                return Unit.INSTANCE;
            case 2:
                {
                    LiveTvViewModel liveTvViewModel = this.f$0;
                    Provider provider = ((LiveTvUiState) liveTvViewModel.state.getValue()).provider;
                    // The retry starts only when the UI state has a provider, but the error is
                    // cleared in both cases.
                    if (provider != null) {
                        long id = provider.getId();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(liveTvViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderRetryCoroutine(liveTvViewModel, id, null));
                    }
                    liveTvViewModel.clearError();
                    return Unit.INSTANCE;
                }
            case 3:
                this.f$0.clearSelection();
                return Unit.INSTANCE;
            case 4:
                this.f$0.releaseSession();
                return Unit.INSTANCE;
            case 5:
                {
                    LiveTvViewModel liveTvViewModel2 = this.f$0;
                    MutableStateFlow state = liveTvViewModel2.state;
                    LiveTvUiState liveTvUiState = (LiveTvUiState) state.getValue();
                    Category category = liveTvUiState.reorderCategory;
                    // Nothing happens when there is no reorder category or when its id is -998L.
                    if (category != null && category.getId() != -998L) {
                        Object value;
                        // The loop retries until compareAndSet succeeds, building the new state
                        // each time with copy$default from the latest value, so a concurrent
                        // update is not overwritten.
                        while (!state.compareAndSet(value = state.getValue(),
                                LiveTvUiState.copy$default((LiveTvUiState) value, null, null, null, false, null, null, false, null, null, null,
                                null, null, null, false, false, false, false, false, null, null, null, null, null,
                                false, null, null, null, false, null, null, false, null, 0, null, null, null, null,
                                false, null, null, null, null, false, null, null, 0, 0, -1, 130687))) {
                        }
                        // channels come from the snapshot read before the loop, so listState and
                        // SaveChannelOrderJob both get the list as it was when the action began,
                        // even if the state changed in between.
                        MutableStateFlow listState = liveTvViewModel2.listState;
                        List channels = liveTvUiState.channels;
                        listState.setValue(channels);
                        // The save starts in the view model's scope only after the state and
                        // listState updates.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(liveTvViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveChannelOrderJob(category, liveTvViewModel2, channels));
                    }
                    return Unit.INSTANCE;
                }
            default:
                this.f$0.applyChannelOrder();
                return Unit.INSTANCE;
        }
    }
}
