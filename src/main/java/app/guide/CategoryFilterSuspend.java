/*
 * Combines category lists with channel data in one of two ways, chosen by kind. invoke copies its
 * four arguments into a new instance with the same kind and runs invokeSuspend at once. Because of
 * this, the public fields hold per-call state and are not shared across calls. With kind 0 the
 * inputs are packed unchanged into a CategoryFilterResult. With any other kind the categories are
 * filtered, sorted and merged with the channels. Neither path suspends.
 */
package app.guide;

import app.functions.ActionHandler;
import app.base.Unit;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.collect.IdCollector;
import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.CategorySortMode;
import app.sync5.CategoryMerger;
import app.recording.RecordingHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CategoryFilterSuspend extends SuspendLambda implements ActionHandler {
    /**
     * 0 selects the packing path. Every other value selects the filter, sort and merge path.
     */
    public final int kind;
    public List categories;
    public Set selectedIds;
    public List channels;
    public CategorySortMode sortMode;

    public CategoryFilterSuspend(final int arity, final int kind, final Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override // app.functions.ActionHandler
    public final Object invoke(final Object p1, final Object p2, final Object p3, final Object p4, final Object p5) {
        final int currentKind = this.kind;
        final List list = (List) p1;
        final List channelList = (List) p2;
        final Set set = (Set) p3;
        final CategorySortMode localMode = (CategorySortMode) p4;
        final Continuation continuation = (Continuation) p5;

        // The two branches differ only in the kind they pass on. The arity of 5 matches the five
        // arguments this method takes: four inputs and the continuation.
        switch (currentKind) {
            case 0:
                final CategoryFilterSuspend filter = new CategoryFilterSuspend(5, 0, continuation);
                filter.categories = list;
                filter.channels = channelList;
                filter.selectedIds = (Set)set;
                filter.sortMode = localMode;
                final Unit filterUnit = Unit.INSTANCE;
                return filter.invokeSuspend(filterUnit);
            default:
            final CategoryFilterSuspend mergedFilter = new CategoryFilterSuspend(5, 1, continuation);
            mergedFilter.categories = list;
            mergedFilter.channels = channelList;
            mergedFilter.selectedIds = (Set)set;
            mergedFilter.sortMode = localMode;
            final Unit mergeUnit = Unit.INSTANCE;
            return mergedFilter.invokeSuspend(mergeUnit);
        }
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object resumeValue) {
        Object result;
        ArrayList arrayList;
        if (this.kind != 0) {
            final Iterable iterable = this.categories;
            final List channelList = this.channels;
            Set selectedCategoryIds = this.selectedIds;
            CategorySortMode sortMode = this.sortMode;
            final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The list that collects the kept categories is obtained from IdCollector using the
            // resume value.
            arrayList = IdCollector.newList(resumeValue);
            for (Object element : iterable) {
                Category category = (Category) element;
                // Only categories whose id is exactly -1000000 are dropped. For example, ids 3,
                // -1000000 and 7 leave 3 and 7 in the list, in their original order.
                if (category.getId() != -1000000L) {
                    arrayList.add(element);
                }
            }
            // Sorting sees only the filtered categories, together with the selected ids and the
            // chosen sort mode.
            final List sortCategories = RecordingHelpers.sortCategories(arrayList, selectedCategoryIds, sortMode);
            // The sorted list is then combined with the channel list, and this merged value is
            // what the coroutine returns.
            result = CategoryMerger.combineCategories(sortCategories, channelList);
            return result;
        } else {
            final List categoryList = this.categories;
            final List channelList = this.channels;
            final Set selected = (Set)this.selectedIds;
            final CategorySortMode sortMode = this.sortMode;
            final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failed resume value before any result is built.
            ResultKt.throwOnFailure(resumeValue);
            // The inputs go in unchanged, and the last argument is always true on this path.
            result = new CategoryFilterResult(categoryList, channelList, selected, sortMode, true);
        }
        return result;
    }
}
