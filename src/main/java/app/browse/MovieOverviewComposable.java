/*
 * Holds all arguments of one ChannelSelection.movieOverview call and makes the call again when
 * invoke is given a Composer. The movie, layout flag, rating, external ratings, cast and crew
 * lists, callbacks and MovieDetailViewModel go back in the order the constructor took them.
 * invoke's second argument is not read.
 */
package app.browse;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.evvonia.domain.model.ExternalRatings;
import com.evvonia.domain.model.Movie;

import java.util.List;

public final class MovieOverviewComposable implements Function2<Object, Object, Object> {
    public final Movie $movie;
    public final boolean $isCompact;
    public final long $rating;
    public final ExternalRatings $externalRatings;
    public final boolean $showRatings;
    public final List $cast;
    public final List $crew;
    public final Function0 $onPlay;
    public final Function1 $onViewCastMember;
    public final Function0 $onToggleFavorite;
    public final Function0 $onHideMovie;
    public final Function1 $onViewCrewMember;
    public final Function1 $onViewRatingBreakdown;
    public final Function0 $onRequestRatings;
    public final MovieDetailViewModel $viewModel;
    public final int $$changed;

    public MovieOverviewComposable(Movie movie, boolean z, long j, ExternalRatings externalRatings, boolean z2, List list, List list2, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function1 function12, Function1 function13, Function0 function04, MovieDetailViewModel movieDetailViewModel, int i, int i2) {
        this.$movie = movie;
        this.$isCompact = z;
        this.$rating = j;
        this.$externalRatings = externalRatings;
        this.$showRatings = z2;
        this.$cast = list;
        this.$crew = list2;
        this.$onPlay = function0;
        this.$onViewCastMember = function1;
        this.$onToggleFavorite = function02;
        this.$onHideMovie = function03;
        this.$onViewCrewMember = function12;
        this.$onViewRatingBreakdown = function13;
        this.$onRequestRatings = function04;
        this.$viewModel = movieDetailViewModel;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Both flag words go through RecomposeScopeImplKt.updateChangedFlags: the first from the
        // fixed constant 805306369, the second from the stored $$changed. They are passed as
        // movieOverview's last two ints, in that order.
        int iChangedFlags = RecomposeScopeImplKt.updateChangedFlags(805306369);
        int iChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed);
        MovieDetailViewModel movieDetailViewModel = this.$viewModel;
        // movieOverview receives the same Composer that was given to invoke. The view model is
        // read from its field first and passed on unchanged.
        ChannelSelection.movieOverview(this.$movie, this.$isCompact, this.$rating, this.$externalRatings, this.$showRatings, this.$cast, this.$crew, this.$onPlay, this.$onViewCastMember, this.$onToggleFavorite, this.$onHideMovie, this.$onViewCrewMember, this.$onViewRatingBreakdown, this.$onRequestRatings, movieDetailViewModel, composer, iChangedFlags, iChangedFlags2);
        return Unit.INSTANCE;
    }
}
