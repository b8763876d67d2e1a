/*
 * Adapts ChannelListComposable.renderScreen to a two-argument function of a Composer and an
 * Integer. It forwards the seven objects captured at construction in the same order the
 * constructor receives them.
 */
package app.sync5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import androidx.compose.material3.SnackbarHostState;
import com.evvonia.app.MainActivity;

public final class ScreenActionLambda implements Function2 {
    public final Context context;
    /**
     * Holds the changed-flag bits given by the caller; bit 0 is set on them before they are passed
     * on.
     */
    public final int flags;
    public final MainActivity activity;
    public final CoroutineScope scope;
    public final EpgState state;
    public final SnackbarHostState navigator;
    public final MainViewModel repository;
    public final ScreenViewModel viewModel;

    public ScreenActionLambda(SnackbarHostState scaffoldSlots, EpgState downloadViewModel, MainViewModel mainViewModel, Context context, CoroutineScope coroutineScope, ScreenViewModel screenViewModel, MainActivity mainActivity, int i) {
        this.navigator = scaffoldSlots;
        this.state = downloadViewModel;
        this.repository = mainViewModel;
        this.context = context;
        this.scope = coroutineScope;
        this.viewModel = screenViewModel;
        this.activity = mainActivity;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // flags | 1 always sets bit 0 before updateChangedFlags, so for example 6 goes in as 7;
        // the Integer argument is only checked for null through getClass and is otherwise unused.
        ChannelListComposable.renderScreen(this.navigator, this.state, this.repository, this.context, this.scope, this.viewModel, this.activity, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
