package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.Iterator;

public final class SelectCategoryById extends R7.SuspendLambda implements a8.Function2 {
    public final Long $categoryId;
    public final LiveTvViewModel this$0;

    public SelectCategoryById(LiveTvViewModel liveTvViewModel, Long categoryId, P7.Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
        this.$categoryId = categoryId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        l8.CoroutineScope coroutineScope = (l8.CoroutineScope) scope;
        // Each call runs on a fresh copy made by p, so separate calls never share state.
        SelectCategoryById selectCategoryById = (SelectCategoryById) p((P7.Continuation) continuation, coroutineScope);
        L7.Unit unit = L7.Unit.INSTANCE;
        selectCategoryById.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final P7.Continuation p(P7.Continuation continuation, Object value) {
        return new SelectCategoryById(this.this$0, this.$categoryId, continuation);
    }

    /**
     * A null id does nothing. Otherwise the first loaded category with a matching id is selected,
     * unless it is already selected, so repeating the same id does not select it again.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Object candidate;
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        LiveTvViewModel liveTvViewModel = this.this$0;
        Long categoryId = this.$categoryId;
        // Stays true only when the selected category has the same id as the one found.
        boolean alreadySelected = true;
        if (categoryId != null) {
            o8.i0_2 stateFlow = liveTvViewModel.state;
            Iterator it = ((LiveTvUiState) stateFlow.getValue()).categories.iterator();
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
                if (selectedCategory == null || selectedCategory.getId() != category.getId()) {
                    alreadySelected = false;
                }
                if (!alreadySelected) {
                    liveTvViewModel.selectCategory(category);
                }
            } else {
                // The category is not loaded yet, so its id is kept for later
                o8.i0_2 selectedChannelFlow = liveTvViewModel.selectedChannelState;
                selectedChannelFlow.j(null, categoryId);
            }
        }
        return L7.Unit.INSTANCE;
    }
}
