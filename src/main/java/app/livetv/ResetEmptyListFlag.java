/*
 * Coroutine body that sets a boolean Compose flag back to false once a list held in another
 * Compose state is empty; with the flag already false or the list non-empty, nothing is written.
 * invoke builds a new instance via create, which keeps only the two states and ignores the scope,
 * then runs it immediately, so each launch reads both states afresh.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.List;

public final class ResetEmptyListFlag extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $flag;
    public final MutableState $listState;

    public ResetEmptyListFlag(MutableState flag, MutableState listState, Continuation continuation) {
        super(2, continuation);
        this.$flag = flag;
        this.$listState = listState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetEmptyListFlag resetFlag = (ResetEmptyListFlag) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetFlag.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetEmptyListFlag(this.$flag, this.$listState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState mutableState = this.$flag;
        // The list state is read only when the flag is true and must then hold a List. For
        // example, flag true with an empty list writes false, while flag true with one item leaves
        // it true.
        if (((Boolean) mutableState.getValue()).booleanValue() && ((List) this.$listState.getValue()).isEmpty()) {
            mutableState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
