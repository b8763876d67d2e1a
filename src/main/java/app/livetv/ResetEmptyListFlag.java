package app.livetv;

import java.util.List;

public final class ResetEmptyListFlag extends R7.SuspendLambda implements a8.Function2 {
    public final d0.MutableState $flag;
    public final d0.MutableState $listState;

    public ResetEmptyListFlag(d0.MutableState flag, d0.MutableState listState, P7.Continuation continuation) {
        super(2, continuation);
        this.$flag = flag;
        this.$listState = listState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        l8.CoroutineScope coroutineScope = (l8.CoroutineScope) scope;
        ResetEmptyListFlag resetFlag = (ResetEmptyListFlag) p((P7.Continuation) continuation, coroutineScope);
        L7.Unit unit = L7.Unit.INSTANCE;
        resetFlag.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final P7.Continuation p(P7.Continuation continuation, Object value) {
        return new ResetEmptyListFlag(this.$flag, this.$listState, continuation);
    }

    /**
     * Clears the flag only while it is true and the list is empty; it never sets it. Both states
     * must hold non-null values, a Boolean and a List, for the casts and unboxing to succeed.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        d0.MutableState mutableState = this.$flag;
        if (((Boolean) mutableState.getValue()).booleanValue() && ((List) this.$listState.getValue()).isEmpty()) {
            mutableState.setValue(Boolean.FALSE);
        }
        return L7.Unit.INSTANCE;
    }
}
