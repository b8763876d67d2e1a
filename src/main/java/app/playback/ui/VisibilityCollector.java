/*
 * Reports visibility once as a Kotlin suspend lambda. invoke builds a fresh instance through
 * create, with the same callback and state, and runs its invokeSuspend at once. That call reads
 * visibleState and passes whether it is non-null to onVisibleChanged. Nothing suspends, so invoke
 * returns Unit whenever it returns.
 */
package app.playback.ui;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState visibleState;
    public final Function1 onVisibleChanged;

    public VisibilityCollector(Function1 function1, MutableState mutableState, Continuation continuation) {
        super(2, continuation);

        this.onVisibleChanged = function1;
        this.visibleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VisibilityCollector(this.onVisibleChanged, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        VisibilityCollector collector = (VisibilityCollector) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failed resume result, and then the callback is not called.
        ResultKt.throwOnFailure(obj);

        // Visible whenever a playback mode is set.
        Boolean visible = visibleState.getValue() != null;
        // A null state gives false; any other value, even a Boolean false, gives true.
        onVisibleChanged.invoke(visible);

        return Unit.INSTANCE;
    }
}
