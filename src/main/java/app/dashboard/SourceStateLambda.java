/*
 * Bundles five inputs into one DashboardSnapshot: a DashboardContentShelves, a
 * DashboardLiveContext and three ints. invoke unboxes the three Number arguments, stores
 * everything on a fresh instance and runs invokeSuspend immediately. invokeSuspend only checks the
 * resume value and builds the snapshot, passing null as the last argument.
 */
package app.dashboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

 public final class SourceStateLambda extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object>
{
    public DashboardContentShelves sourceState;
    public DashboardLiveContext filterState;
    public int page;
    public int pageSize;
    public int sortOrder;

    public SourceStateLambda(Continuation continuation)
    {
        // Arity 6 counts the five inputs plus the continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6)
    {
        DashboardContentShelves state = (DashboardContentShelves) obj;
        DashboardLiveContext filter = (DashboardLiveContext) obj2;
        // Each int may arrive as any Number subtype. intValue narrows it, so a Long above
        // Integer.MAX_VALUE would wrap around.
        int intValue = ((Number) obj3).intValue();
        int intValue2 = ((Number) obj4).intValue();
        int intValue3 = ((Number) obj5).intValue();
        Continuation continuation = (Continuation) obj6;
        SourceStateLambda stateFilterFlow = new SourceStateLambda(continuation);
        stateFilterFlow.sourceState = state;
        stateFilterFlow.filterState = filter;
        stateFilterFlow.page = intValue;
        stateFilterFlow.pageSize = intValue2;
        stateFilterFlow.sortOrder = intValue3;
        return stateFilterFlow.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        DashboardContentShelves state = this.sourceState;
        DashboardLiveContext filter = this.filterState;
        int i = this.page;
        int j = this.pageSize;
        int k = this.sortOrder;
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The ints reach the snapshot in the order they arrived as obj3, obj4 and obj5. Swapping
        // the order of the flows feeding invoke would silently mix them up.
        return new DashboardSnapshot(state, filter, i, j, k, null);
    }
}
