package app.guide;

import app.functions.SuspendFunction2;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import app.scope.CoroutineScope;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.base.Unit;

/**
 * One-shot coroutine body that passes the captured channel and program to updateProgramFilter.
 */
public final class ProgramRecordSuspend extends SuspendLambda implements SuspendFunction2 {
    public final Channel channel;
    public final LiveTvViewModel viewModel;
    public final Program program;

    public ProgramRecordSuspend(LiveTvViewModel viewModel, Channel channel, Program program,
                                Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channel = channel;
        this.program = program;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgramRecordSuspend) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.lambdas.SuspendLambda
    public final Continuation create(Continuation continuation, Object value) {
        return new ProgramRecordSuspend(this.viewModel, this.channel, this.program, continuation);
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so updateProgramFilter never runs after a failure.
        ResultKt.throwOnFailure(result);
        this.viewModel.updateProgramFilter(this.channel, this.program);
        return Unit.INSTANCE;
    }
}
