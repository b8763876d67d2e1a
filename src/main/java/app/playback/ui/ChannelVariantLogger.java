/*
 * Runs one focus request as a Kotlin suspend lambda. invoke builds a fresh instance through
 * create, carrying the same FocusRequester, and runs invokeSuspend on it at once. invokeSuspend
 * hands the requester to requestFocusSafely with labels for the channel variant dialog. No step
 * suspends, so invoke returns Unit whenever it returns.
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

public final class ChannelVariantLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester channelVariant;

    public ChannelVariantLogger(FocusRequester variant, Continuation continuation) {
        super(2, continuation);
        this.channelVariant = variant;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChannelVariantLogger(this.channelVariant, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create runs on every invoke, so the work happens on a new instance; only the
        // FocusRequester is carried over from this one.
        ChannelVariantLogger logger = (ChannelVariantLogger) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resume result holds a failure, so no focus request is
        // made in that case.
        ResultKt.throwOnFailure(result);
        FocusRequestsKt.requestFocusSafely(this.channelVariant, "ChannelVariantSelectionDialog", "Selected channel variant");
        return Unit.INSTANCE;
    }
}
