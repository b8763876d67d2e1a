/*
 * Runs with a Set and puts that set into the series view model's shared state. create binds the
 * set, and invoke casts it and runs the block. invokeSuspend loops a compare-and-set on the view
 * model's MutableStateFlow until a copy of the current state carrying the set is accepted.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Set;

public final class SetStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the Set given to create. invokeSuspend casts it back and passes it into the state
     * copy.
     */
    public Object argument;
    public final SeriesViewModel viewModel;

    public SetStateUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetStateUpdater setStateUpdater = new SetStateUpdater(this.viewModel, continuation);
        setStateUpdater.argument = obj;
        return setStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SetStateUpdater) create((Set) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set set = (Set) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        Object value;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            // The cast to ChannelListUiState happens inside the compareAndSet argument, so a state
            // of another type would throw there instead of looping. After a failed swap the value
            // is reread before the next copy is built.
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ChannelListUiState.copy$default((ChannelListUiState) value, null, null, null, 0, null, null, null, 0, 0, false, null, null, false, null, null, null, false, null, false, null, false, false, false, false, false, 0, set, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -67108865, 2047, null)));
        return Unit.INSTANCE;
    }
}
