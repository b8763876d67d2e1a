/*
 * Renders one movie cell of a lazy list. n gets the item scope, the item index, a d0.r_2 and an
 * int of flags. It looks up the movie at that index in $movies and hands it to
 * ComposeHelpers.popUpTo, along with a click action and two int values that depend on $isCompact.
 */
package app.browse;

import app.ui.ComposeHelpers;
import com.evvonia.domain.model.Movie;

import java.util.List;

public final class MovieListItemComposable implements a8.g_2 {
    public final List $movies;
    public final a8.c_2 $onClick;
    public final boolean $isCompact;

    public MovieListItemComposable(List list, a8.c_2 function1, boolean z) {
        this.$movies = list;
        this.$onClick = function1;
        this.$isCompact = z;
    }

    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        F.i lazyItemScope = (F.i) obj;
        int i = ((Number) obj2).intValue();
        d0.r_2 composer = (d0.r_2) obj3;
        int i2 = ((Number) obj4).intValue();
        int iApplyAdd;
        if ((i2 & 6) == 0) {
            iApplyAdd = (composer.f(lazyItemScope) ? 4 : 2) | i2;
        } else {
            iApplyAdd = i2;
        }
        if ((i2 & 48) == 0) {
            iApplyAdd |= composer.d(i) ? 32 : 16;
        }
        if (composer.S(iApplyAdd & 1, (iApplyAdd & 0x93) != 146)) {
            // The index must lie within $movies, or List.get throws IndexOutOfBoundsException.
            Movie movie = (Movie) this.$movies.get(i);
            composer.b0(1322607697);
            a8.c_2 function1 = this.$onClick;
            boolean zChanged = composer.f(function1) | composer.h(movie);
            Object objRememberedValue = composer.P();
            // The stored MovieInvokeAction is reused unless the callback or movie check reports
            // true or the stored value equals d0.m_2.a. A new action is therefore built only in
            // those cases.
            if (zChanged || objRememberedValue == d0.m_2.a) {
                objRememberedValue = new MovieInvokeAction(function1, movie, 0);
                composer.m0(objRememberedValue);
            }
            a8.a_2 onClickAction = (a8.a_2) objRememberedValue;
            boolean isCompact = this.$isCompact;
            ComposeHelpers.popUpTo(movie, onClickAction, null, null, false, false, false, isCompact ? 120 : 152, isCompact ? 180 : 228, composer, 0, 252);
            composer.p(false);
        } else {
            composer.V();
        }
        return L7.A_2.a;
    }
}
