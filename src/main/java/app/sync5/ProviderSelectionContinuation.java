/*
 * Keeps the selected provider id valid against EpgState.providers. It collects the current
 * provider ids into a set and replaces the id in selectedProviderIdState when that id is not among
 * them. The body never suspends: invoke builds a fresh instance through create and runs it at
 * once.
 */
package app.sync5;

import androidx.compose.runtime.MutableState;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.evvonia.domain.model.Provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ProviderSelectionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgState screenState;
    public final MutableState selectedProviderIdState;

    public ProviderSelectionContinuation(EpgState downloadViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.screenState = downloadViewModel;
        this.selectedProviderIdState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProviderSelectionContinuation providerSelectionContinuation = (ProviderSelectionContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        providerSelectionContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProviderSelectionContinuation(this.screenState, this.selectedProviderIdState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        EpgState downloadViewModel = this.screenState;
        // collectionSizeOrDefault uses the provider count as the initial list capacity when
        // providers is a Collection, and 10 otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(downloadViewModel.providers, 10));
        Iterator it = downloadViewModel.providers.iterator();
        while (it.hasNext()) {
            arrayList.add(Long.valueOf(((Provider) it.next()).getId()));
        }
        // A set makes the membership test below independent of list order and of duplicate ids.
        Set set = CollectionsKt.toSet(arrayList);
        MutableState mutableState = this.selectedProviderIdState;
        // Fall back to the preferred or first provider when the selection is no longer available
        if (!set.contains(Long.valueOf(((Number) mutableState.getValue()).longValue()))) {
            // A non-null preferred id is used as is, without checking it against the set. With
            // providers 3 and 7, a selection of 5 and no preferred id, the state becomes 3, while
            // a selection of 7 is left alone. With no providers and no preferred id, first throws
            // NoSuchElementException.
            Long preferredId = downloadViewModel.preferredProviderId;
            mutableState.setValue(Long.valueOf(preferredId != null ? preferredId.longValue() : ((Provider) CollectionsKt.first(downloadViewModel.providers)).getId()));
        }
        return Unit.INSTANCE;
    }
}
