package app.series;

import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.ExternalRatings;
import com.evvonia.domain.model.Season;
import com.evvonia.domain.model.Series;

/**
 * Captures every argument of renderEpisode so the same episode row can be rendered again with only
 * a composer supplied.
 */
public final class EpisodeRatingsAction implements a8.e_2 {
    public final Series series;
    public final Season season;
    public final Episode episode;
    public final int index;
    public final ExternalRatings ratings;
    public final boolean flag;
    public final a8.a_2 primaryAction;
    public final a8.c_2 firstCallback;
    public final a8.c_2 secondCallback;
    public final a8.c_2 thirdCallback;
    public final a8.e_2 pairCallback;
    public final a8.c_2 fourthCallback;
    public final a8.a_2 secondaryAction;
    public final int changed;
    public final int changed1;

    public EpisodeRatingsAction(Series series, Season season, Episode episode, int index, ExternalRatings externalRatings, boolean flag, a8.a_2 primaryAction, a8.c_2 firstCallback, a8.c_2 secondCallback, a8.c_2 thirdCallback, a8.e_2 pairCallback, a8.c_2 fourthCallback, a8.a_2 secondaryAction, int changed, int changed1) {
        this.series = series;
        this.season = season;
        this.episode = episode;
        this.index = index;
        this.ratings = externalRatings;
        this.flag = flag;
        this.primaryAction = primaryAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.pairCallback = pairCallback;
        this.fourthCallback = fourthCallback;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on in changed but not in changed1 before both pass through
        // d0.s_2.K. For example, changed 6 becomes 7.
        int updatedChanged = d0.s_2.K(this.changed | 1);
        int updatedChanged1 = d0.s_2.K(this.changed1);
        EpisodeRenderer.renderEpisode(this.series, this.season, this.episode, this.index, this.ratings, this.flag, this.primaryAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.pairCallback, this.fourthCallback, this.secondaryAction, composer, updatedChanged, updatedChanged1);
        return L7.A_2.a;
    }
}
