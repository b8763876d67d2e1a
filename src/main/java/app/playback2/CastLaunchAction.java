/*
 * Zero-argument callback that runs a CastChooserAction through the player view model's coroutine
 * scope instead of calling it directly. Because the coroutine belongs to viewModelScope, it is
 * cancelled if the view model is cleared before it runs. Each invocation builds a new chooser
 * action and a new PlayerActionLambda.
 */
package app.playback2;

import androidx.lifecycle.ViewModelKt;
import com.evvonia.app.MainActivity;
import com.evvonia.app.ui.screens.player.PlayerViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands a PlayerActionLambda carrying a CastChooserAction to launch in the view model's scope, then
 * returns Unit at once without waiting. Variant 0 uses chooser variant 1 and any other uses 0.
 * Both open the route chooser.
 */
public final class CastLaunchAction implements Function0 {
    /**
     * Only 0 is treated specially; every other value, negative ones included, takes the default
     * branch.
     */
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
                // The activity reference is passed on unchecked, so a null activity only matters
                // once CastChooserAction runs.
                CastChooserAction castChooserAction = new CastChooserAction(activity, 1);
                PlayerViewModel viewModel = this.viewModel;
                // CoroutineStart.DEFAULT schedules the body on the scope's dispatcher rather than
                // running it inside this call, and EmptyCoroutineContext adds nothing to the
                // scope's context. The Job returned by launch is discarded, so callers cannot wait
                // for the work or cancel it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PlayerActionLambda(viewModel, castChooserAction, null));
                return Unit.INSTANCE;
            }
            default: {
                CastChooserAction castChooserAction = new CastChooserAction(activity, 0);
                PlayerViewModel viewModel = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PlayerActionLambda(viewModel, castChooserAction, null));
                return Unit.INSTANCE;
            }
        }
    }
}
