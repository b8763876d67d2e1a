package app.browse;

import com.evvonia.domain.model.Movie;

public final class MovieInvokeAction implements a8.a_2 {
    public final int caseIndex;
    public final a8.c_2 callback;
    public final Movie movie;

    public MovieInvokeAction(a8.c_2 function1, Movie movie, int i) {
        this.caseIndex = i;
        this.callback = function1;
        this.movie = movie;
    }

    @Override
    public final Object b() {
        // Both indexes pass the stored movie to the callback, so caseIndex does not change
        // behaviour.
        switch (this.caseIndex) {
            case 0:
                this.callback.invoke(this.movie);
                return L7.A_2.a;
            default:
                this.callback.invoke(this.movie);
                return L7.A_2.a;
        }
    }
}
