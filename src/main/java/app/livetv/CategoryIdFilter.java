/*
 * Prunes a shared map so that only keys equal to the id of a category in the current LiveTvUiState
 * remain. invoke builds a fresh instance through create and runs invokeSuspend at once, which
 * never suspends, and the map is edited in place, so every holder of it sees the removal.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.evvonia.domain.model.Category;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

/** Drops map entries whose key is no longer the id of a listed category. */
public final class CategoryIdFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map map;
    public final MutableState store;

    public CategoryIdFilter(Map map, MutableState store, Continuation continuation) {
        super(2, continuation);
        this.map = map;
        this.store = store;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CategoryIdFilter filter = (CategoryIdFilter) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        filter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState store = this.store;
        return new CategoryIdFilter(this.map, store, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // The store must hold a LiveTvUiState, or the cast throws ClassCastException, and its
        // categories list is read once per run.
        Iterable<Category> categories = ((LiveTvUiState) this.store.getValue()).categories;
        Collection ids = new LinkedHashSet();
        for (Category category : categories) {
            Long id = category.getId();
            ids.add(id);
        }
        // retainAll on the key-set view removes entries from the map itself. Example: keys {1, 2,
        // 5} with category ids {1, 5, 7} leave keys 1 and 5, and an empty category list empties
        // the map.
        this.map.keySet().retainAll(ids);
        return Unit.INSTANCE;
    }
}
