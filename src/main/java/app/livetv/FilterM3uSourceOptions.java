/*
 * Filters a list of live source options down to M3U ones and stores the result in the view model's
 * state. Combined M3U sources always pass, and provider sources pass only when their provider is
 * in the current state's providers with type M3U. invoke creates a fresh instance holding the list
 * and runs it at once, and nothing here suspends.
 */
package app.livetv;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.ActiveLiveSourceOption;
import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.ProviderType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterM3uSourceOptions extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object options;
    public final LiveTvViewModel this$0;

    public FilterM3uSourceOptions(LiveTvViewModel liveTvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value is the incoming option list; create stores it on a new instance so each
        // emission is filtered on its own.
        List list = (List) value;
        FilterM3uSourceOptions filter = (FilterM3uSourceOptions) create(list, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        filter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FilterM3uSourceOptions filter = new FilterM3uSourceOptions(this.this$0, continuation);
        filter.options = value;
        return filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Iterable sourceOptions = (List) this.options;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow stateFlow = this.this$0.state;
        Object expected;
        LiveTvUiState current;
        ArrayList filtered;
        // Retries until the state is swapped without a concurrent change
        do {
            // expected is the exact object compareAndSet compares against, so the swap fails if
            // another writer replaced the state meanwhile; only the option list differs between
            // the copy and current.
            expected = stateFlow.getValue();
            current = (LiveTvUiState) expected;
            // The list is rebuilt on every attempt because the providers come from the snapshot
            // just read, so a retry after a concurrent change may keep a different set of options.
            filtered = new ArrayList<>();
            for (Object option : sourceOptions) {
                ActiveLiveSource source = ((ActiveLiveSourceOption) option).getSource();
                if (source instanceof ActiveLiveSource.ProviderSource) {
                    // Provider sources are kept only when the provider is an M3U one
                    Iterator iterator = current.providers.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (((Provider) candidate).getId() != ((ActiveLiveSource.ProviderSource) source).getProviderId());
                    Provider provider = (Provider) candidate;
                    ProviderType type = null;
                    if (provider != null) {
                        type = provider.getType();
                    }
                    if (type != ProviderType.M3U) {
                        continue;
                    }
                } else if (!(source instanceof ActiveLiveSource.CombinedM3uSource)) {
                    // A source of any other type throws rather than being kept or dropped.
                    throw new NoWhenBranchMatchedException();
                }
                filtered.add(option);
            }
        } while (!stateFlow.compareAndSet(expected,
                LiveTvUiState.copy$default(current, null, null, null, false, filtered, null, false, null, null, null, null, null, null, false,
                false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null,
                false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -17,
                131071)));
        return Unit.INSTANCE;
    }
}
