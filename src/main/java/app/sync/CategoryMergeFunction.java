/*
 * Merges three lists into one sorted list inside a suspend lambda that finishes without pausing.
 * invoke copies the three list arguments into a fresh instance with the same phase, then runs
 * invokeSuspend on it at once. Phase 0 maps each CategoryEntity through ChannelMapper before
 * sorting with SortSelector 25 and 26. Phase 1 sorts by the three HomeSortKeys, and any other
 * phase sorts by KeyLambda 14, 15 and 16.
 */
package app.sync;

import com.evvonia.data.local.entity.CategoryEntity;
import com.google.android.gms.internal.auth.e_2;

import java.util.ArrayList;
import java.util.List;

import app.channels.ChannelMapper;
import app.keys.KeyLambda;
import app.sorting.SortSelector;
import home.HomeSortKeys;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

/**
 * Concatenates three lists and sorts them; phase selects the mapping and sort order.
 */
public final class CategoryMergeFunction extends SuspendLambda implements Function4 {

    /**
     * Set by invoke and read only inside invokeSuspend, so all three list fields must be filled
     * before invokeSuspend runs.
     */
    public List first;
    public List second;
    public List third;
    /**
     * Fixed at construction; 0 and 1 pick their own branch, and every other value falls to the
     * default branch.
     */
    public final int phase;

    public CategoryMergeFunction(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.phase = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.phase;
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        Continuation continuation = (Continuation) obj4;
        switch (i) {
            case 0:
                // Each branch builds a new instance, so separate invocations never share list
                // fields; the arity of 4 counts the three lists plus the continuation.
                final CategoryMergeFunction lamVar = new CategoryMergeFunction(4, 0, continuation);
                lamVar.first = list;
                lamVar.second = list2;
                lamVar.third = list3;
                return lamVar.invokeSuspend(Unit.INSTANCE);
            case 1:
                final CategoryMergeFunction lamVar2 = new CategoryMergeFunction(4, 1, continuation);
                lamVar2.first = list;
                lamVar2.second = list2;
                lamVar2.third = list3;
                return lamVar2.invokeSuspend(Unit.INSTANCE);
            default:
                final CategoryMergeFunction lamVar3 = new CategoryMergeFunction(4, 2, continuation);
                lamVar3.first = list;
                lamVar3.second = list2;
                lamVar3.third = list3;
                return lamVar3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.phase) {
            case 0:
                List list = this.first;
                List list2 = this.second;
                List list3 = this.third;

                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failed Result, before any list work starts.
                ResultKt.throwOnFailure(obj);
                // Concatenation keeps order: first, then second, then third; lists of sizes 2, 0
                // and 3 give 5 elements.
                List<CategoryEntity> all = CollectionsKt.plus(CollectionsKt.plus(list, (Iterable) list2), (Iterable) list3);
                // Presized to the merged size, which is known because all is a List.
                ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (CategoryEntity e : all) {
                    mapped.add(ChannelMapper.map(e));
                }
                // sortedWith returns a new list and is stable, so entries with equal keys keep
                // their merged order.
                return CollectionsKt.sortedWith(mapped, e_2.h(new SortSelector(25), new SortSelector(26)));
            case 1:
                List list4 = this.first;
                List list5 = this.second;
                List list6 = this.third;

                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List all4 = CollectionsKt.plus(CollectionsKt.plus(list4, (Iterable) list5), (Iterable) list6);
                return CollectionsKt.sortedWith(all4, e_2.h(HomeSortKeys.KEY_FIRST, HomeSortKeys.KEY_SECOND, HomeSortKeys.KEY_THIRD));
            default:
                List list7 = this.first;
                List list8 = this.second;
                List list9 = this.third;

                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List all2 = CollectionsKt.plus(CollectionsKt.plus(list7, (Iterable) list8), (Iterable) list9);
                return CollectionsKt.sortedWith(all2, e_2.h(new KeyLambda(14), new KeyLambda(15), new KeyLambda(16)));
        }
    }
}
