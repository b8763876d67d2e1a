/*
 * Callback whose behavior is chosen by an index fixed at construction. Indices 0 and 1 both call
 * resetFilterState, and index 2 sets the browse time to the current wall-clock time. Any other
 * index, negatives included, resolves a pending recording conflict.
 */
package app.guide;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelActions implements Function0 {
    public final int index;
    public final LiveTvViewModel viewModel;

    public ViewModelActions(LiveTvViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.viewModel.resetFilterState();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.resetFilterState();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.setBrowseTime(System.currentTimeMillis());
                return Unit.INSTANCE;
            default: {
                LiveTvViewModel viewModel = this.viewModel;
                RecordingConflictInfo pendingRecordingConflict = ((EpgUiState) viewModel.filterState.getValue()).pendingRecordingConflict;
                // With no pending conflict nothing is launched. Otherwise ResolveRecordingConflict
                // runs in the view model's scope, so it is cancelled when the view model is
                // cleared.
                if (pendingRecordingConflict != null) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResolveRecordingConflict(viewModel, pendingRecordingConflict, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
