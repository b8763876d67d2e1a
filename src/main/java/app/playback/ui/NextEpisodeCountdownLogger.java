/*
 * Requests focus once as a Kotlin suspend lambda. invoke makes a new instance through create,
 * holding the same FocusRequester, and runs its invokeSuspend at once. That call passes the
 * requester to requestFocusSafely with labels for the next-episode countdown and its Play Now
 * button. Nothing suspends, so invoke returns Unit whenever it returns.
 */
package app.playback.ui;

import androidx.compose.ui.focus.FocusRequester;
import app.ui.FocusRequestsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NextEpisodeCountdownLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester buttonState;

    public NextEpisodeCountdownLogger(FocusRequester buttonStateVal, Continuation continuation) {
        super(2, continuation);
        this.buttonState = buttonStateVal;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NextEpisodeCountdownLogger(this.buttonState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create runs on each invoke, so the work happens on a fresh instance; only the
        // FocusRequester is carried over.
        NextEpisodeCountdownLogger logger = (NextEpisodeCountdownLogger) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume result, and then no focus request is made.
        ResultKt.throwOnFailure(result);
        FocusRequestsKt.requestFocusSafely(this.buttonState, "NextEpisodeCountdown", "Play Now button");
        return Unit.INSTANCE;
    }
}
