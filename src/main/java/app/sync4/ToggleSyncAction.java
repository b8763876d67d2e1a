package app.sync4;

public final class ToggleSyncAction implements a8.a_2 {
    public final int variant;
    public final PlaylistViewModel viewModel;

    public final d0.Y stateHolder;

    public ToggleSyncAction(PlaylistViewModel viewModel, d0.Y stateHolder, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.stateHolder = stateHolder;
    }

    private Object perform() {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 both request the opposite of the VOD classification flag held
                // in the state at click time.
                this.viewModel.setM3uVodClassificationEnabled(!((ProviderSetupState) this.stateHolder.getValue()).m3uVodClassificationEnabled);
                return L7.A_2.a;
            case 1:
                this.viewModel.setM3uVodClassificationEnabled(!((ProviderSetupState) this.stateHolder.getValue()).m3uVodClassificationEnabled);
                return L7.A_2.a;
            default:
                // In any other variant, stateHolder holds a Boolean, not a ProviderSetupState. The
                // flag is cleared before DriveSyncJob is started through l8.A_2.y on a scope from
                // the view model.
                this.stateHolder.setValue(Boolean.FALSE);
                PlaylistViewModel model = this.viewModel;
                l8.A_2.y(androidx.lifecycle.W.h(model), null, null, new DriveSyncJob(model, null), 3);
                return L7.A_2.a;
        }
    }

    @Override
    public final Object b() {
        return perform();
    }
}
