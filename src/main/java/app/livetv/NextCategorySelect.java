package app.livetv;

import com.evvonia.domain.model.Category;

import java.util.Iterator;

/**
 * Moves the selection away from a category that the predicate matches.
 */
public final class NextCategorySelect extends R7.i implements a8.e_2 {
    public final a8.c_2 predicate;
    public final boolean force;
    public final LiveTvViewModel owner;
    public final d0.Y stateFlow;

    public NextCategorySelect(boolean force, a8.c_2 predicate, LiveTvViewModel viewModel, d0.Y stateHolder, P7.c_2 continuation) {
        this.force = force;
        this.predicate = predicate;
        this.owner = viewModel;
        this.stateFlow = stateHolder;
        super(2, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        NextCategorySelect select = (NextCategorySelect) p((P7.c_2) continuation, (l8.y_2) scope);
        L7.A_2 unit = L7.A_2.a;
        select.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object value) {
        LiveTvViewModel viewModel = this.owner;
        d0.Y stateHolder = this.stateFlow;

        // The copy keeps force and predicate, so the new run behaves like this one.
        return new NextCategorySelect(force, predicate, viewModel, stateHolder, continuation);
    }

    @Override
    public final Object w(Object object) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(object);
        L7.A_2 unit = L7.A_2.a;

        // A true force skips everything and leaves the selection unchanged.
        if (!this.force) {
            d0.Y stateHolder = this.stateFlow;

            Category category = ((CategoryUiState) stateHolder.getValue()).selectedCategory;
            if (category != null) {
                a8.c_2 predicate = this.predicate;

                // the selected category matches the predicate: move to the first one that does not
                if (((Boolean) predicate.invoke(category)).booleanValue()) {
                    Iterator iterator = ((CategoryUiState) stateHolder.getValue()).categories.iterator();
                    Object next;
                    // This finds the first category in list order that the predicate rejects, or
                    // null when every category matches.
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (((Boolean) predicate.invoke((Category) next)).booleanValue());

                    Category nextCategory = (Category) next;
                    // Nothing is selected when no such category exists or when it has the same id
                    // as the current selection.
                    if (nextCategory != null && nextCategory.getId() != category.getId()) {
                        this.owner.selectCategory(nextCategory);
                    }
                }
            }
        }

        return unit;
    }
}
