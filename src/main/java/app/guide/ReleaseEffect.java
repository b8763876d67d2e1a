/*
 * Coroutine body with no suspension points. Invoke clones it through create for the given
 * continuation and runs invokeSuspend immediately. If the captured flag is set, invokeSuspend
 * passes the requester to FocusRequestsKt.requestFocusSafely with this class's tag strings.
 */
package app.guide;

import androidx.compose.ui.focus.FocusRequester;
import app.ui.FocusRequestsKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Effect that requests focus on releasable once per start, but only when shouldRelease is true.
 */
public final class ReleaseEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldRelease;
    public final FocusRequester releasable;

    public ReleaseEffect(boolean shouldRelease, FocusRequester releasable, Continuation completion) {
        super(2, completion);
        this.shouldRelease = shouldRelease;
        this.releasable = releasable;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ReleaseEffect effect = (ReleaseEffect) create(scope, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run uses the flag and requester fixed when this effect was constructed.
        return new ReleaseEffect(shouldRelease, releasable, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption value before any focus request is made.
        ResultKt.throwOnFailure(obj);
        // A false flag leaves focus untouched, and the effect still completes normally with Unit.
        if (shouldRelease) {
            FocusRequestsKt.requestFocusSafely(releasable, "ReleaseEffect", "releasable");
        }
        return Unit.INSTANCE;
    }
}
