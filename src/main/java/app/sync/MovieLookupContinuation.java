/*
 * Suspension state for HydrationRepository.lookupMovie, with L$0 holding a Movie between
 * resumptions. invokeSuspend saves the resumed value, sets the high bit of label to mark re-entry,
 * and calls lookupMovie with this continuation.
 */
package app.sync;

import com.evvonia.domain.model.Movie;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MovieLookupContinuation extends ContinuationImpl {
    public Movie L$0;
    public Object result;
    public int label;

    public final HydrationRepository field$owner;

    public MovieLookupContinuation(HydrationRepository hydrationRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$owner = hydrationRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$owner.lookupMovie(null, this);
    }
}
