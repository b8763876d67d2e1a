/*
 * Runs the view model's applyFilters with a channel id, a program id and a favorite flag as a
 * coroutine body. invoke makes a fresh instance through create, copying these three values and the
 * view model. It then runs invokeSuspend, which makes the single call and returns without
 * suspending.
 */
package app.guide;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ScheduleRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean isFavorite;
    /**
     * Both ids are boxed Long values and are passed to applyFilters exactly as stored.
     */
    public final Long channelId;
    public final LiveTvViewModel viewModel;
    public final Long programId;

    public ScheduleRefreshSuspend(LiveTvViewModel viewModel, Long channelId, Long programId, boolean isFavorite,
                                  Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.programId = programId;
        this.isFavorite = isFavorite;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ScheduleRefreshSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        return new ScheduleRefreshSuspend(
                this.viewModel,
                this.channelId,
                this.programId,
                this.isFavorite,
                continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value, so applyFilters runs only after a successful resume.
        ResultKt.throwOnFailure(result);
        this.viewModel.applyFilters(this.channelId, this.programId, this.isFavorite);
        return Unit.INSTANCE;
    }
}
