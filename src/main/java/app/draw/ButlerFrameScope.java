/*
 * Holds the four animation values and the modifier of one SceneKt.ButlerFrame call, with its
 * change flags; when Compose invokes it with a composer, it calls ButlerFrame again with those
 * same values so that scope can be recomposed on its own.
 */
package app.draw;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes SceneKt.ButlerFrame with the arguments of its last call (its restart block). */
public final class ButlerFrameScope implements Function2<Composer, Integer, Unit> {
    private final float cameraPan;
    private final float glassSheen;
    private final float crowdShimmer;
    private final float butlerGesture;
    /**
     * The change flags the first call received, reused for every restart.
     */
    private final int changed;
    private final Modifier modifier;

    public ButlerFrameScope(float cameraPan, float glassSheen, float crowdShimmer, float butlerGesture, int changed,
            Modifier modifier) {
        this.cameraPan = cameraPan;
        this.glassSheen = glassSheen;
        this.crowdShimmer = crowdShimmer;
        this.butlerGesture = butlerGesture;
        this.changed = changed;
        this.modifier = modifier;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // ORing in 1 sets the lowest change bit before updateChangedFlags adjusts the flags for
        // the restarted call.
        SceneKt.ButlerFrame(cameraPan, glassSheen, crowdShimmer, butlerGesture, modifier, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
