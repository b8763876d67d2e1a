package app.playback2;

import com.evvonia.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands a PlayerActionLambda carrying a CastChooserAction to l8.A_2.y with the view model, then
 * returns Unit at once without waiting. Variant 0 uses chooser variant 1 and any other uses 0.
 * Both open the route chooser.
 */
public final class CastLaunchAction implements Function0 {
    public final int variant;
    public final MainActivity activity;
    public final PlayerViewModel viewModel;

    public CastLaunchAction(PlayerViewModel playerViewModel, MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.viewModel = playerViewModel;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                CastChooserAction castChooserAction = new CastChooserAction(activity, 1);
                PlayerViewModel viewModel = this.viewModel;
                l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null,
                        new PlayerActionLambda(viewModel, castChooserAction, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                CastChooserAction castChooserAction = new CastChooserAction(activity, 0);
                PlayerViewModel viewModel = this.viewModel;
                l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null,
                        new PlayerActionLambda(viewModel, castChooserAction, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
