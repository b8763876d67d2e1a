/*
 * Click handlers for the provider screen. Variants 0 and 1 flip the M3U VOD classification setting
 * on the view model. Any other variant lowers a Boolean flag and then starts a DriveSyncJob
 * through l8.A_2.y.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSyncAction implements Function0 {
    public final int variant;
    public final PlaylistViewModel viewModel;

    public final MutableState stateHolder;

    public ToggleSyncAction(PlaylistViewModel viewModel, MutableState stateHolder, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.stateHolder = stateHolder;
    }

    private Object perform() {
        switch (this.variant) {
            case 0:
                // Reads the current setting at click time and passes its negation, so true becomes
                // false and false becomes true.
                this.viewModel.setM3uVodClassificationEnabled(!((ProviderSetupState) this.stateHolder.getValue()).m3uVodClassificationEnabled);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.setM3uVodClassificationEnabled(!((ProviderSetupState) this.stateHolder.getValue()).m3uVodClassificationEnabled);
                return Unit.INSTANCE;
            default:
                // In this variant stateHolder holds a Boolean, while variants 0 and 1 cast it to
                // ProviderSetupState, so the holder's type must match the variant.
                this.stateHolder.setValue(Boolean.FALSE);
                PlaylistViewModel model = this.viewModel;
                l8.A_2.y(androidx.lifecycle.W.h(model), null, null, new DriveSyncJob(model, null), 3);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        return perform();
    }
}
