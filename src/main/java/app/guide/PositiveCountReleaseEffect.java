/*
 * Coroutine body that asks for focus on a FocusRequester through
 * FocusRequestsKt.requestFocusSafely, gated on a count captured at construction. Calling it with a
 * scope and a continuation clones it through create and runs invokeSuspend at once. The body never
 * suspends, so invoke always returns Unit.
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
 * Effect that requests focus on releasable once per start, only when count is positive.
 */
public final class PositiveCountReleaseEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int count;
    public final FocusRequester releasable;

    public PositiveCountReleaseEffect(int count, FocusRequester releasable, Continuation completion) {
        super(2, completion);
        this.count = count;
        this.releasable = releasable;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        PositiveCountReleaseEffect effect = (PositiveCountReleaseEffect) create(scope, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy carries the same count and requester, so the check uses the values captured
        // when this effect was built.
        return new PositiveCountReleaseEffect(count, releasable, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A zero or negative count skips the request. Example: count 0 does nothing; count 3
        // requests focus.
        if (count > 0) {
            FocusRequestsKt.requestFocusSafely(releasable, "PositiveCountReleaseEffect", "releasable");
        }
        return Unit.INSTANCE;
    }
}
