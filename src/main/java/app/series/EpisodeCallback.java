/*
 * Wraps a one-argument callback and an episode into a no-argument function, so a caller can pass
 * "run this callback with this episode" as a plain Function0.
 */
package app.series;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Episode;

public final class EpisodeCallback implements Function0 {
    /**
     * Chooses the switch branch in invoke. Any value other than 0 or 1 takes the default branch.
     */
    public final int variant;
    public final Function1 callback;
    public final Episode episode;

    public EpisodeCallback(Function1 callback, Episode episode, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.episode = episode;
    }

    @Override
    public final Object invoke() {
        // Every variant passes the stored episode to the callback and returns Unit.INSTANCE.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.episode);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.episode);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.episode);
                return Unit.INSTANCE;
        }
    }
}
