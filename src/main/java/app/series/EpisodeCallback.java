package app.series;

import com.evvonia.domain.model.Episode;

/**
 * Holds a callback and an episode so the call can be made later with no arguments.
 */
public final class EpisodeCallback implements a8.a_2 {
    public final int variant;
    public final a8.c_2 callback;
    public final Episode episode;

    public EpisodeCallback(a8.c_2 callback, Episode episode, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.episode = episode;
    }

    @Override
    public final Object b() {
        // Every variant passes the stored episode to the callback and returns L7.A_2.a.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.episode);
                return L7.A_2.a;
            case 1:
                this.callback.invoke(this.episode);
                return L7.A_2.a;
            default:
                this.callback.invoke(this.episode);
                return L7.A_2.a;
        }
    }
}
