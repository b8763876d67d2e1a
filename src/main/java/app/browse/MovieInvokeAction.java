/*
 * Adapts a one-argument callback to a no-argument action by binding a Movie to it. Case 0 and
 * every other caseIndex alike pass the stored movie to the callback and return Unit.INSTANCE.
 */
package app.browse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Movie;

public final class MovieInvokeAction implements Function0 {
    public final int caseIndex;
    public final Function1 callback;
    public final Movie movie;

    public MovieInvokeAction(Function1 function1, Movie movie, int i) {
        this.caseIndex = i;
        this.callback = function1;
        this.movie = movie;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.callback.invoke(this.movie);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.movie);
                return Unit.INSTANCE;
        }
    }
}
