package app.browse;

import com.evvonia.domain.model.ExternalRatings;
import com.evvonia.domain.model.Movie;

import java.util.List;

/**
 * Captures every argument of ChannelSelection.movieOverview and forwards them unchanged, in the
 * same order, together with the composer supplied when h runs.
 */
public final class MovieOverviewComposable implements a8.e_2 {
    public final Movie $movie;
    public final boolean $isCompact;
    public final long $rating;
    public final ExternalRatings $externalRatings;
    public final boolean $showRatings;
    public final List $cast;
    public final List $crew;
    public final a8.a_2 $onPlay;
    public final a8.c_2 $onViewCastMember;
    public final a8.a_2 $onToggleFavorite;
    public final a8.a_2 $onHideMovie;
    public final a8.c_2 $onViewCrewMember;
    public final a8.c_2 $onViewRatingBreakdown;
    public final a8.a_2 $onRequestRatings;
    public final MovieDetailViewModel $viewModel;
    public final int $$changed;

    public MovieOverviewComposable(Movie movie, boolean z, long j, ExternalRatings externalRatings, boolean z2, List list, List list2, a8.a_2 function0, a8.c_2 function1, a8.a_2 function02, a8.a_2 function03, a8.c_2 function12, a8.c_2 function13, a8.a_2 function04, MovieDetailViewModel movieDetailViewModel, int i, int i2) {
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
        // Only the last int argument is kept; it feeds the second flag word.
        this.$$changed = i2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        // The first flag word is always built from the fixed constant 805306369. Only the second
        // depends on $$changed, so a change to the argument list has to keep both words in step
        // with movieOverview.
        int iChangedFlags = d0.s_2.K(805306369);
        int iChangedFlags2 = d0.s_2.K(this.$$changed);
        MovieDetailViewModel movieDetailViewModel = this.$viewModel;
        ChannelSelection.movieOverview(this.$movie, this.$isCompact, this.$rating, this.$externalRatings, this.$showRatings, this.$cast, this.$crew, this.$onPlay, this.$onViewCastMember, this.$onToggleFavorite, this.$onHideMovie, this.$onViewCrewMember, this.$onViewRatingBreakdown, this.$onRequestRatings, movieDetailViewModel, composer, iChangedFlags, iChangedFlags2);
        return L7.A_2.a;
    }
}
