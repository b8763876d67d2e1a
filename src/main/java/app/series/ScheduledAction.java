package app.series;

/**
 * Two-argument function that renders the episode detail with the stored callback, action and view
 * model on the composer passed first.
 */
public final class ScheduledAction implements a8.e_2 {
    public final int variant;
    public final a8.c_2 callback;
    public final a8.a_2 action;
    public final EpisodeDetailViewModel repository;

    public ScheduledAction(a8.c_2 callback, a8.a_2 action, EpisodeDetailViewModel episodeDetailViewModel, int flags, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.action = action;
        this.repository = episodeDetailViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        int variant = this.variant;
        d0.r_2 composer = (d0.r_2) obj;
        ((Integer) obj2).intValue();
        // All variants make the same renderEpisodeDetail call.
        switch (variant) {
            case 0:
                int changed = d0.s_2.K(1);
                EpisodeDetailViewModel episodeDetailViewModel = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, this.action, episodeDetailViewModel, composer, changed);
                break;
            case 1:
                int changed2 = d0.s_2.K(1);
                EpisodeDetailViewModel episodeDetailViewModel2 = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, this.action, episodeDetailViewModel2, composer, changed2);
                break;
            default:
                int changed3 = d0.s_2.K(1);
                a8.a_2 episodeAction = this.action;
                EpisodeDetailViewModel episodeDetailViewModel3 = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, episodeAction, episodeDetailViewModel3, composer, changed3);
                break;
        }
        return L7.A_2.a;
    }
}
