/*
 * Suspend lambda run in a coroutine scope that clears a Compose state only when the app is
 * offline.
 */
package app.livetv;

import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $isAppOnline;
    public final MutableState $isLoading;

    public ClearValueLambda(boolean z, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$isAppOnline = z;
        this.$isLoading = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invoke builds a fresh instance through create and runs its body at once, returning Unit.
        ClearValueLambda clearValueLambda = (ClearValueLambda) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearValueLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new instance keeps the same online flag and state holder captured at construction.
        return new ClearValueLambda(this.$isAppOnline, this.$isLoading, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When online nothing changes; when offline the state is set to null, so readers of it
        // must accept a null value.
        if (!this.$isAppOnline) {
            this.$isLoading.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
