/*
 * Reacts to a render-surface geometry change by restarting stall detection on the PlaybackEngine
 * held in $surfaceState. A run reads the engine and, unless it is already marked stalled, logs the
 * current surface under the Media3PlayerEngine tag and resets its stallDetector. The body never
 * suspends.
 */
package app.playback2;

import android.util.Log;
import androidx.compose.runtime.MutableState;
import app.playback.PlaybackEngine;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SurfaceGeometryReset extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState $surfaceState;

    public SurfaceGeometryReset(MutableState state, Continuation continuation) {
        super(2, continuation);
        this.$surfaceState = state;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((SurfaceGeometryReset) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Only the state holder is carried over, so each run reads the engine held at that moment.
        return new SurfaceGeometryReset(this.$surfaceState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The state must hold a PlaybackEngine; a null value throws when isStalled is read.
        PlaybackEngine media3PlayerEngine = (PlaybackEngine) this.$surfaceState.getValue();
        // An engine already flagged as stalled keeps its detector untouched, so a geometry change
        // cannot clear a stall already detected.
        if (!media3PlayerEngine.isStalled) {
            Log.i("Media3PlayerEngine", "render-surface geometry changed surface=" + media3PlayerEngine.surface.getValue() + " - stall detection reset");
            media3PlayerEngine.stallDetector.reset();
        }
        return Unit.INSTANCE;
    }
}
