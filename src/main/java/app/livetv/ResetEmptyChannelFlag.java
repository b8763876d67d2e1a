package app.livetv;

public final class ResetEmptyChannelFlag extends R7.SuspendLambda implements a8.Function2 {
    public final d0.MutableState $channelsState;
    public final d0.MutableState $flag;

    public ResetEmptyChannelFlag(d0.MutableState flag, d0.MutableState channelsState, P7.Continuation continuation) {
        super(2, continuation);
        this.$flag = flag;
        this.$channelsState = channelsState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        l8.CoroutineScope coroutineScope = (l8.CoroutineScope) scope;
        ResetEmptyChannelFlag resetFlag = (ResetEmptyChannelFlag) p((P7.Continuation) continuation, coroutineScope);
        L7.Unit unit = L7.Unit.INSTANCE;
        resetFlag.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final P7.Continuation p(P7.Continuation continuation, Object value) {
        return new ResetEmptyChannelFlag(this.$flag, this.$channelsState, continuation);
    }

    /**
     * Only ever clears the flag: it goes false when it is true and the pending channel list is
     * empty, and is left alone otherwise. The flag must hold a non-null Boolean or the unboxing
     * throws.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        d0.MutableState mutableState = this.$flag;
        if (((Boolean) mutableState.getValue()).booleanValue() && ((LiveTvUiState) this.$channelsState.getValue()).pendingChannels.isEmpty()) {
            mutableState.setValue(Boolean.FALSE);
        }
        return L7.Unit.INSTANCE;
    }
}
