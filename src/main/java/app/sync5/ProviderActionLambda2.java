package app.sync5;

import app.data.Repository;
import com.evvonia.domain.model.Provider;

/**
 * Launches a provider update in the view model scope; switchId selects which update runs.
 */
public final class ProviderActionLambda2 implements a8.c_2 {
    public final Provider provider;
    public final int switchId;
    public final MainViewModel viewModel;

    public ProviderActionLambda2(MainViewModel mainViewModel, Provider provider, int switchId) {
        this.switchId = switchId;
        this.viewModel = mainViewModel;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.switchId) {
            case 0: {
                long value = ((Number) argument).longValue();
                // The id is read from the provider on each call, not once at construction.
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                e2.a_2 scope = androidx.lifecycle.W.h(viewModel);
                Repository repository = viewModel.repository;
                l8.A_2.y(scope, null, null, new ProviderException(repository, id, value, null), 3);
                return L7.A_2.a;
            }
            case 1: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                e2.a_2 scope = androidx.lifecycle.W.h(viewModel);
                Repository repository = viewModel.repository;
                l8.A_2.y(scope, null, null, new ProviderRegistry(repository, id, value, null), 3);
                return L7.A_2.a;
            }
            case 2: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                e2.a_2 scope = androidx.lifecycle.W.h(viewModel);
                Repository repository = viewModel.repository;
                l8.A_2.y(scope, null, null, new ProviderRequestException(repository, id, value, null), 3);
                return L7.A_2.a;
            }
            case 3: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                e2.a_2 scope = androidx.lifecycle.W.h(viewModel);
                Repository repository = viewModel.repository;
                l8.A_2.y(scope, null, null, new ProviderValueUpdate(repository, id, value, null), 3);
                return L7.A_2.a;
            }
            // Any switchId above 3 or below 0 lands here. Unlike the other cases, it reads the
            // argument as an int, truncating a larger long. It also hands StreamProvider the view
            // model rather than the repository.
            default: {
                int value = ((Number) argument).intValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null, new StreamProvider(viewModel, id, value, null), 3);
                return L7.A_2.a;
            }
        }
    }
}
