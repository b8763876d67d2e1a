/*
 * Decides once per launch whether the player controls are shown or hidden, from twelve state
 * holders captured at construction. The controls are shown only when the player is ready,
 * errorState holds no PendingTuneRequest and all ten remaining flags are false. Every other
 * combination calls StringResolver.hide on the engine. The body never suspends, so a run reads the
 * current values once and returns Unit; it does not follow later changes by itself.
 */
package app.playback2;

import app.playback.PendingTuneRequest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ControlsVisibilityUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PlayerViewModel $engine;
    public final d0.Y $isReady$delegate;
    public final d0.Y $errorState$delegate;
    public final d0.Y $isBuffering$delegate;
    public final d0.Y $isSeeking$delegate;
    public final d0.Y $isLocked$delegate;
    public final d0.Y $isControlsHidden$delegate;
    public final d0.Y $isCasting$delegate;
    public final d0.Y $isAudioOnly$delegate;
    public final d0.Y $isMuted$delegate;
    public final d0.Y $isPipMode$delegate;
    public final d0.Y $isFullscreen$delegate;
    public final d0.Y $isLoading$delegate;

    public ControlsVisibilityUpdater(PlayerViewModel playerViewModel, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, d0.Y mutableState5, d0.Y mutableState6, d0.Y mutableState7, d0.Y mutableState8, d0.Y mutableState9, d0.Y mutableState10, d0.Y mutableState11, d0.Y mutableState12, Continuation continuation) {
        super(2, continuation);
        this.$engine = playerViewModel;
        this.$isReady$delegate = mutableState;
        this.$errorState$delegate = mutableState2;
        this.$isBuffering$delegate = mutableState3;
        this.$isSeeking$delegate = mutableState4;
        this.$isLocked$delegate = mutableState5;
        this.$isControlsHidden$delegate = mutableState6;
        this.$isCasting$delegate = mutableState7;
        this.$isAudioOnly$delegate = mutableState8;
        this.$isMuted$delegate = mutableState9;
        this.$isPipMode$delegate = mutableState10;
        this.$isFullscreen$delegate = mutableState11;
        this.$isLoading$delegate = mutableState12;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call builds a fresh copy through create and runs it at once, so no run keeps state
        // in this instance between calls.
        return ((ControlsVisibilityUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Passes the same engine and holder references, not their current values, so the new
        // instance reads whatever the holders contain when it runs.
        return new ControlsVisibilityUpdater(this.$engine, this.$isReady$delegate, this.$errorState$delegate, this.$isBuffering$delegate, this.$isSeeking$delegate, this.$isLocked$delegate, this.$isControlsHidden$delegate, this.$isCasting$delegate, this.$isAudioOnly$delegate, this.$isMuted$delegate, this.$isPipMode$delegate, this.$isFullscreen$delegate, this.$isLoading$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Not ready takes priority: the controls are hidden without reading any of the other
        // holders.
        if (!((Boolean) this.$isReady$delegate.getValue()).booleanValue()) {
            StringResolver.hide(this.$engine);
        } else if (((PendingTuneRequest) this.$errorState$delegate.getValue()) != null || ((Boolean) this.$isBuffering$delegate.getValue()).booleanValue() || ((Boolean) this.$isSeeking$delegate.getValue()).booleanValue() || ((Boolean) this.$isLocked$delegate.getValue()).booleanValue() || ((Boolean) this.$isControlsHidden$delegate.getValue()).booleanValue() || ((Boolean) this.$isCasting$delegate.getValue()).booleanValue() || ((Boolean) this.$isAudioOnly$delegate.getValue()).booleanValue() || ((Boolean) this.$isMuted$delegate.getValue()).booleanValue() || ((Boolean) this.$isPipMode$delegate.getValue()).booleanValue() || ((Boolean) this.$isFullscreen$delegate.getValue()).booleanValue() || ((Boolean) this.$isLoading$delegate.getValue()).booleanValue()) {
            StringResolver.hide(this.$engine);
        } else {
            // Reached only when ready, errorState is null and all ten flags are false.
            StringResolver.show(this.$engine);
        }
        return Unit.INSTANCE;
    }
}
