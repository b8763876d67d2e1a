/*
 * Keeps the view model's live-source options in step with each emitted provider list. emit stores
 * the list in the state and rebuilds liveSources from the current options, keeping only those
 * accepted below. It does this in a compareAndSet retry loop, so a concurrent write to state makes
 * the filter run again on the newer value instead of being overwritten.
 */
package app.livetv;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.ActiveLiveSourceOption;
import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.ProviderType;

public final class M3uSourceFilter implements FlowCollector {
    public final LiveTvViewModel this$0;

    public M3uSourceFilter(LiveTvViewModel liveTvViewModel) {
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        MutableStateFlow mutableStateFlow = this.this$0.state;
        Object value;
        LiveTvUiState uiState;
        ArrayList arrayList;
        // Each retry re-reads value and starts a fresh arrayList, so options collected in a failed
        // attempt never carry into the next one.
        do {
            value = mutableStateFlow.getValue();
            uiState = (LiveTvUiState) value;
            Iterable activeSources = uiState.liveSources;
            arrayList = new ArrayList<>();
            // Keep combined M3U sources and provider sources whose provider is an M3U provider
            for (Object option : activeSources) {
                ActiveLiveSource source = ((ActiveLiveSourceOption) option).getSource();
                if (source instanceof ActiveLiveSource.ProviderSource) {
                    Provider provider = null;
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((Provider) next).getId() == ((ActiveLiveSource.ProviderSource) source).getProviderId()) {
                            provider = (Provider) next;
                            break;
                        }
                    }
                    // A provider id missing from the new list gives a null type, so that option is
                    // dropped. For example, a provider source for id 7 is removed when the list
                    // has no provider 7.
                    ProviderType type = provider != null ? provider.getType() : null;
                    if (type != ProviderType.M3U) {
                        continue;
                    }
                } else if (!(source instanceof ActiveLiveSource.CombinedM3uSource)) {
                    // Any other ActiveLiveSource kind stops the update with
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
                arrayList.add(option);
            }
        } while (!mutableStateFlow.compareAndSet(value,
                LiveTvUiState.copy$default(uiState, null, null, null, false, arrayList, null, false, list, null, null, null, null, null, false,
                false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null,
                false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0, 0, -273,
                131071)));
        return Unit.INSTANCE;
    }
}
