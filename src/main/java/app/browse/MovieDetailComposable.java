/*
 * Holds every argument of one ChannelSelection.movieDetail call so that the call can be made
 * again. h takes a d0.r_2 as its first argument and calls movieDetail with the stored movie,
 * flags, runtime, ratings, callbacks, $filterState and $modifier. h's second argument is never
 * read.
 */
package app.browse;

import com.evvonia.domain.model.ExternalRatings;
import com.evvonia.domain.model.Movie;

public final class MovieDetailComposable implements a8.e_2 {
    public final Movie $movie;
    public final boolean $isFavorite;
    public final boolean $isWatched;
    public final long $runtimeMs;
    public final ExternalRatings $externalRatings;
    public final boolean $showRatings;
    public final a8.a_2 $onPlay;
    public final a8.a_2 $onToggleFavorite;
    public final a8.a_2 $onToggleWatched;
    public final a8.a_2 $onBack;
    public final w0.y_2 $filterState;
    public final a8.a_2 $onRetry;
    public final r0.p_2 $modifier;
    public final int $$changed$2;
    public final int $$changed$3;

    public MovieDetailComposable(Movie movie, boolean z, boolean z2, long j, ExternalRatings externalRatings, boolean z3, a8.a_2 function0, a8.a_2 function02, a8.a_2 function03, a8.a_2 function04, w0.y_2 focusRequester, a8.a_2 function05, r0.p_2 modifier, int i, int i2, int i3) {
        this.$movie = movie;
        this.$isFavorite = z;
        this.$isWatched = z2;
        this.$runtimeMs = j;
        this.$externalRatings = externalRatings;
        this.$showRatings = z3;
        this.$onPlay = function0;
        this.$onToggleFavorite = function02;
        this.$onToggleWatched = function03;
        this.$onBack = function04;
        // $filterState holds the w0.y_2 given as the constructor's eleventh argument, which comes
        // between $onBack and $onRetry.
        this.$filterState = focusRequester;
        this.$onRetry = function05;
        this.$modifier = modifier;
        this.$$changed$2 = i2;
        this.$$changed$3 = i3;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        // The first flag argument is always d0.s_2.K(1). $$changed$2 is passed through d0.s_2.K,
        // while $$changed$3 goes in unchanged. movieDetail takes these three ints last, in this
        // order.
        int iChangedFlags = d0.s_2.K(1);
        int iChangedFlags2 = d0.s_2.K(this.$$changed$2);
        r0.p_2 modifier = this.$modifier;
        int changed3 = this.$$changed$3;
        ChannelSelection.movieDetail(this.$movie, this.$isFavorite, this.$isWatched, this.$runtimeMs, this.$externalRatings, this.$showRatings, this.$onPlay, this.$onToggleFavorite, this.$onToggleWatched, this.$onBack, this.$filterState, this.$onRetry, modifier, composer, iChangedFlags, iChangedFlags2, changed3);
        return L7.A_2.a;
    }
}
