package app.guide;

import app.functions.SuspendFunction2;
import app.scope.CoroutineScope;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.base.Unit;

/**
 * One-shot coroutine body that asks the view model to apply filters for the captured ids and flag.
 */
public final class ScheduleRefreshSuspend extends SuspendLambda implements SuspendFunction2 {
    public final boolean isFavorite;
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

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ScheduleRefreshSuspend) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.lambdas.SuspendLambda
    public final Continuation create(Continuation continuation, Object value) {
        return new ScheduleRefreshSuspend(
                this.viewModel,
                this.channelId,
                this.programId,
                this.isFavorite,
                continuation);
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as result is rethrown before applyFilters runs.
        ResultKt.throwOnFailure(result);
        this.viewModel.applyFilters(this.channelId, this.programId, this.isFavorite);
        return Unit.INSTANCE;
    }
}
