/*
 * Moves the category selection away from a category the predicate flags. Unless force is set, it
 * reads the selected category from the state holder. If the predicate returns true for it, it
 * walks the category list for the first entry the predicate rejects and hands that entry to the
 * view model's selectCategory. invoke copies all four fields into a new instance through create
 * and runs it at once.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.evvonia.domain.model.Category;

import java.util.Iterator;

public final class NextCategorySelect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Called with a Category and must return a Boolean; true marks a category to move away from.
     */
    public final Function1 predicate;
    /**
     * When true, a run leaves the selection untouched.
     */
    public final boolean force;
    public final LiveTvViewModel owner;
    public final MutableState stateFlow;

    public NextCategorySelect(boolean force, Function1 predicate, LiveTvViewModel viewModel, MutableState stateHolder, Continuation continuation) {
        super(2, continuation);
        this.force = force;
        this.predicate = predicate;
        this.owner = viewModel;
        this.stateFlow = stateHolder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NextCategorySelect select = (NextCategorySelect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        select.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LiveTvViewModel viewModel = this.owner;
        MutableState stateHolder = this.stateFlow;

        return new NextCategorySelect(force, predicate, viewModel, stateHolder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        Unit unit = Unit.INSTANCE;

        if (!this.force) {
            MutableState stateHolder = this.stateFlow;

            Category category = ((LiveTvUiState) stateHolder.getValue()).selectedCategory;
            if (category != null) {
                Function1 predicate = this.predicate;

                // the selected category matches the predicate: move to the first one that does not
                if (((Boolean) predicate.invoke(category)).booleanValue()) {
                    // The do-while stops on the first category the predicate rejects; if every
                    // entry matches, next ends as null and nothing is selected. Example: ids [3,
                    // 4, 9] with 3 and 4 flagged and 3 selected picks 9.
                    Iterator iterator = ((LiveTvUiState) stateHolder.getValue()).categories.iterator();
                    Object next;
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (((Boolean) predicate.invoke((Category) next)).booleanValue());

                    Category nextCategory = (Category) next;
                    // The id comparison skips selectCategory when the found entry carries the
                    // selected category's id.
                    if (nextCategory != null && nextCategory.getId() != category.getId()) {
                        this.owner.selectCategory(nextCategory);
                    }
                }
            }
        }

        return unit;
    }
}
