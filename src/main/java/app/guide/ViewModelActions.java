package app.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * index picks the action. Cases 0 and 1 both reset the filter, 2 moves the browse time to now, and
 * any other value resolves the pending recording conflict.
 */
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
                // The conflict is read once, so the launched work handles that snapshot even if
                // the state changes afterward.
                RecordingConflictInfo pendingRecordingConflict = ((EpgUiState) viewModel.filterState.getValue()).pendingRecordingConflict;
                // Without a pending conflict nothing is launched.
                if (pendingRecordingConflict != null) {
                    l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null, new ResolveRecordingConflict(viewModel, pendingRecordingConflict, null), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
