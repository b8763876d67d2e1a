/*
 * For each Provider it receives, builds a ProviderMoviesLoader2 for that provider and the
 * MoviesViewModel and hands it to l8.A_2.y with the captured scope. h builds a fresh instance
 * through p, which stores the provider in the provider field, then runs w on it. w returns right
 * after the l8.A_2.y call.
 */
package app.browse;

import com.evvonia.domain.model.Provider;

public final class ProviderSuspendLambda extends R7.i implements a8.e_2 {
    public Object provider;
    public final l8.y_2 scope;
    public final MoviesViewModel viewModel;

    public ProviderSuspendLambda(l8.y_2 coroutineScope, MoviesViewModel moviesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        Provider provider = (Provider) obj;
        ProviderSuspendLambda lambda = (ProviderSuspendLambda) p((P7.c_2) obj2, provider);
        L7.A_2 unit = L7.A_2.a;
        lambda.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        ProviderSuspendLambda lambda = new ProviderSuspendLambda(this.scope, this.viewModel, continuation);
        // The provider is stored per instance, so calls with different providers each build a
        // loader for their own provider.
        lambda.provider = obj;
        return lambda;
    }

    @Override
    public final Object w(Object obj) {
        Provider provider = (Provider) this.provider;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        ProviderMoviesLoader2 loader = new ProviderMoviesLoader2(this.viewModel, provider, null);
        l8.A_2.y(this.scope, null, null, loader, 3);
        return L7.A_2.a;
    }
}
