/*
 * Coroutine body that clears a boolean Compose flag once the UI state's pendingChannels list is
 * empty. It writes false only when the flag is currently true, so a flag already false is left
 * alone and a non-empty pendingChannels list leaves the flag set. invoke builds a fresh instance
 * through create, which ignores the scope value, and runs it at once.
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

public final class ResetEmptyChannelFlag extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $channelsState;
    public final MutableState $flag;

    public ResetEmptyChannelFlag(MutableState flag, MutableState channelsState, Continuation continuation) {
        super(2, continuation);
        this.$flag = flag;
        this.$channelsState = channelsState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetEmptyChannelFlag resetFlag = (ResetEmptyChannelFlag) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetFlag.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetEmptyChannelFlag(this.$flag, this.$channelsState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableState mutableState = this.$flag;
        // The channels state must hold a LiveTvUiState and the flag a Boolean; other values fail
        // the casts, and pendingChannels is read only when the flag is true.
        if (((Boolean) mutableState.getValue()).booleanValue() && ((LiveTvUiState) this.$channelsState.getValue()).pendingChannels.isEmpty()) {
            mutableState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
