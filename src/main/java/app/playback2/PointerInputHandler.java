/*
 * Installs the player's tap handling on a pointer input scope: invoke hands the scope to y.y1_2.d
 * together with a PlayerTapCallback built from the captured engine, auto-PiP setting, tag and the
 * gesture-active and controls-visible holders.
 */
package app.playback2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import gestures.PlayerTapCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final PlayerViewModel $engine;
    public final boolean $isAutoPiPEnabled;
    public final String $tag;
    public final d0.Y $isGestureActive$delegate;
    public final d0.Y $isControlsVisible$delegate;

    public PointerInputHandler(PlayerViewModel playerViewModel, boolean z, String str, d0.Y state, d0.Y state2) {
        this.$engine = playerViewModel;
        this.$isAutoPiPEnabled = z;
        this.$tag = str;
        this.$isGestureActive$delegate = state;
        this.$isControlsVisible$delegate = state2;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation<? super Unit> continuation) {
        // The callback is rebuilt on every invoke from the same captured values.
        Object result = y.y1_2.d(pointerInputScope, null, null, new PlayerTapCallback(this.$engine, this.$isAutoPiPEnabled, this.$tag, this.$isGestureActive$delegate, this.$isControlsVisible$delegate, 1), continuation, 7);
        // A COROUTINE_SUSPENDED result is passed straight back so the caller suspends with the
        // call; any other result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
