/*
 * Runs the view model's updateProgramFilter for one channel and program as a coroutine body.
 * invoke makes a new instance through create, carrying the same view model, channel and program
 * with the given continuation. It then runs invokeSuspend, which makes the call and completes
 * without suspending.
 */
package app.guide;

import kotlin.jvm.functions.Function2;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ProgramRecordSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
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

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgramRecordSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProgramRecordSuspend(this.viewModel, this.channel, this.program, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the filter update is skipped in that case.
        ResultKt.throwOnFailure(result);
        this.viewModel.updateProgramFilter(this.channel, this.program);
        return Unit.INSTANCE;
    }
}
