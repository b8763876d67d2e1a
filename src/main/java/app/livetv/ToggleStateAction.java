/*
 * Callback that checks or clears a MutableState of Boolean and acts on the view model according to
 * kind. Kinds 0 and 1 only read the state and act when it is true. Kind 2 and the default branch
 * act on the current provider, then set the state back to false whether or not a job was launched.
 */
package app.livetv;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Actions driven by a boolean UI state; {@code kind} selects the action.
 */
public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final LiveTvViewModel viewModel;
    /**
     * Read by kinds 0 and 1, and reset to false by kind 2 and the default branch.
     */
    public final MutableState value;

    public ToggleStateAction(LiveTvViewModel viewModel, MutableState value, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if ((Boolean) value.getValue()) {
                    this.viewModel.resetState();
                }
                return Unit.INSTANCE;
            case 1:
                if ((Boolean) value.getValue()) {
                    LiveTvViewModel viewModel = this.viewModel;
                    // The pending category is read from the state at click time; if none is set,
                    // nothing is launched.
                    Category category = ((LiveTvUiState) viewModel.state.getValue()).pendingCategory;
                    if (category != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingCategoryJob(viewModel, category, null));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    MutableStateFlow state = viewModel.state;
                    // Kind 2 skips the refresh while the state is locked; the default branch has
                    // no such check.
                    if (!((LiveTvUiState) state.getValue()).isLocked()) {
                        Provider provider = ((LiveTvUiState) state.getValue()).provider;
                        if (provider != null) {
                            long id = provider.getId();
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderRefreshJob(viewModel, id, null));
                        }
                    }
                    // Cleared even when no job was launched, for example with a null provider or a
                    // locked state, so the flag does not stay true after this call.
                    value.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    LiveTvViewModel viewModel = this.viewModel;
                    Provider provider = ((LiveTvUiState) viewModel.state.getValue()).provider;
                    if (provider != null) {
                        long id = provider.getId();
                        // The provider id is read before launch and passed as a plain long, so the
                        // job works on the provider current at click time even if the state
                        // changes later.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderUpdateJob(viewModel, id, null));
                    }
                    value.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
        }
    }
}
