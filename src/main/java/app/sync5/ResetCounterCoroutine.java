/*
 * Coroutine body that sets ScreenViewModel.counter to 0 once count() exceeds 7 and otherwise
 * leaves it alone. It never suspends, and invoke runs a fresh copy from create at once.
 */
package app.sync5;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCounterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenViewModel screen;

    public ResetCounterCoroutine(ScreenViewModel screenViewModel, Continuation continuation) {
        super(2, continuation);
        this.screen = screenViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The new instance's result is ignored and Unit is always returned; a non-CoroutineScope
        // obj throws ClassCastException.
        ResetCounterCoroutine resetCounterCoroutine = (ResetCounterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetCounterCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetCounterCoroutine(this.screen, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ScreenViewModel screenViewModel = this.screen;
        // The test is strictly greater than 7: a count of 8 resets the counter to 0, while a count
        // of 7 is left as is. The reset writes counter directly, and count() is only read.
        if (screenViewModel.count() > 7) {
            screenViewModel.counter.setValue(Integer.valueOf(0));
        }
        return Unit.INSTANCE;
    }
}
