/*
 * Applies a requested category id to the live TV view model, and a null id does nothing. If the
 * current state's categories hold a category with that id, it is passed to selectCategory unless
 * it is already selected. If none matches, the id is written to the view model's
 * selectedChannelState flow instead.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.Category;

import java.util.Iterator;

public final class SelectCategoryById extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long $categoryId;
    public final LiveTvViewModel this$0;

    public SelectCategoryById(LiveTvViewModel liveTvViewModel, Long categoryId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
        this.$categoryId = categoryId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create copies only the view model and the id, so the scope argument plays no part in the
        // result.
        SelectCategoryById selectCategoryById = (SelectCategoryById) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        selectCategoryById.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SelectCategoryById(this.this$0, this.$categoryId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object candidate;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        LiveTvViewModel liveTvViewModel = this.this$0;
        Long categoryId = this.$categoryId;
        boolean alreadySelected = true;
        if (categoryId != null) {
            MutableStateFlow stateFlow = liveTvViewModel.state;
            Iterator it = ((LiveTvUiState) stateFlow.getValue()).categories.iterator();
            // Linear search for the first category with the id; candidate is null when nothing
            // matches, including when the list is empty.
            while (true) {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it.next();
                if (((Category) candidate).getId() == categoryId.longValue()) {
                    break;
                }
            }
            Category category = (Category) candidate;
            if (category != null) {
                Category selectedCategory = ((LiveTvUiState) stateFlow.getValue()).selectedCategory;
                // Selection is skipped only when the current selection has the same id. For
                // example, selected id 5 with request 5 does nothing, while selected id 3 with
                // request 5 selects category 5.
                if (selectedCategory == null || selectedCategory.getId() != category.getId()) {
                    alreadySelected = false;
                }
                if (!alreadySelected) {
                    liveTvViewModel.selectCategory(category);
                }
            } else {
                // The category is not loaded yet, so its id is kept for later
                MutableStateFlow selectedChannelFlow = liveTvViewModel.selectedChannelState;
                selectedChannelFlow.setValue(categoryId);
            }
        }
        return Unit.INSTANCE;
    }
}
