/*
 * Captures every argument needed to draw one episode entry, so a Compose recompose scope can call
 * renderEpisode again with the same inputs. These are the series, season, episode, its index,
 * external ratings, a flag and seven callbacks. invoke receives the Composer and an Integer from
 * the runtime, adjusts the two stored change masks, and forwards everything to
 * EpisodeRenderer.renderEpisode in the order the constructor stored it.
 */
package app.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.ExternalRatings;
import com.evvonia.domain.model.Season;
import com.evvonia.domain.model.Series;

public final class EpisodeRatingsAction implements Function2<Object, Object, Object> {
    public final Series series;
    public final Season season;
    public final Episode episode;
    public final int index;
    public final ExternalRatings ratings;
    public final boolean flag;
    public final Function0 primaryAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function2 pairCallback;
    public final Function1 fourthCallback;
    public final Function0 secondaryAction;
    /**
     * Raw bit masks from the original call. invoke does not pass them on as given but runs each
     * through updateChangedFlags first.
     */
    public final int changed;
    public final int changed1;

    public EpisodeRatingsAction(Series series, Season season, Episode episode, int index, ExternalRatings externalRatings, boolean flag, Function0 primaryAction, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function2 pairCallback, Function1 fourthCallback, Function0 secondaryAction, int changed, int changed1) {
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
    public final Object invoke(Object obj, Object obj2) {
        // The Composer is supplied by the runtime on each replay, so it is not stored with the
        // other arguments. The Integer second argument is unboxed but its value is discarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on in changed but not in changed1 before both pass through
        // updateChangedFlags. For example, changed 6 becomes 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match renderEpisode's parameter list exactly. Several neighbours
        // share a type (four Function1 callbacks, two Function0 actions), so a swap would still
        // compile.
        EpisodeRenderer.renderEpisode(this.series, this.season, this.episode, this.index, this.ratings, this.flag, this.primaryAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.pairCallback, this.fourthCallback, this.secondaryAction, composer, updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
