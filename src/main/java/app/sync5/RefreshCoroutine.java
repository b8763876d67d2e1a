/*
 * Coroutine body that asks the stored FocusRequester for focus and completes without suspending.
 * It keeps no state besides that FocusRequester, so each run simply requests focus again.
 */
package app.sync5;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each call to create creates a new instance over the same refresher. invokeSuspend calls requestFocus on it once and
 * never returns the suspended marker.
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2 {
    public final FocusRequester refresher;

    public RefreshCoroutine(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.refresher = focusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a CoroutineScope and obj2 a Continuation, or the casts throw
        // ClassCastException; the new instance's result is discarded and Unit is always returned.
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument obj is not stored.
        return new RefreshCoroutine(this.refresher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before requestFocus is reached.
        ResultKt.throwOnFailure(obj);
        this.refresher.requestFocus();
        return Unit.INSTANCE;
    }
}
