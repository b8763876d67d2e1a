package app.sync5;

import android.content.Context;
import com.evvonia.app.MainActivity;

/**
 * Calls ChannelListComposable.renderScreen again with the captured arguments in constructor order.
 * The constructor parameter scaffoldSlots is kept as navigator.
 */
public final class ScreenActionLambda implements a8.e_2 {
    public final Context context;
    public final int flags;
    public final MainActivity activity;
    public final l8.y_2 scope;
    public final DownloadViewModel state;
    public final a0.s1_2 navigator;
    public final MainViewModel repository;
    public final ScreenViewModel viewModel;

    public ScreenActionLambda(a0.s1_2 scaffoldSlots, DownloadViewModel downloadViewModel, MainViewModel mainViewModel, Context context, l8.y_2 coroutineScope, ScreenViewModel screenViewModel, MainActivity mainActivity, int i) {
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
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Integer) obj2).getClass();
        // K always receives flags with its lowest bit set. For example, a stored 4 is passed as 5.
        ChannelListComposable.renderScreen(this.navigator, this.state, this.repository, this.context, this.scope, this.viewModel, this.activity, composer, d0.s_2.K(this.flags | 1));
        return L7.A_2.a;
    }
}
