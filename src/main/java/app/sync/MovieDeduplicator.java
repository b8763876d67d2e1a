/*
 * Produces a ranked list of movies related to one given movie, drawn from two candidate lists.
 * invoke makes a fresh instance carrying the same repository, movie and excluded id, stores the
 * two lists in L$0 and L$1, and runs invokeSuspend directly. That method deduplicates by id,
 * removes the excluded id, scores the rest with a SimilarityFunction against $movie, orders them
 * with chained comparators, and passes 10 to the final step.
 */
package app.sync;

import com.evvonia.domain.model.Movie;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.similarity.SimilarityFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class MovieDeduplicator extends SuspendLambda implements Function3 {
    public List L$0;
    public List L$1;
    public final HydrationRepository this$0;
    public final Movie $movie;
    /**
     * Compared against each candidate's id; it is separate from $movie, so a movie is only dropped
     * when the caller passes its id here.
     */
    public final long $excludeId;

    public MovieDeduplicator(HydrationRepository hydrationRepository, Movie movie, long j, Continuation continuation) {
        super(3, continuation);
        this.this$0 = hydrationRepository;
        this.$movie = movie;
        this.$excludeId = j;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        List list2 = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        Movie movie = this.$movie;
        long j = this.$excludeId;
        MovieDeduplicator movieDeduplicator = new MovieDeduplicator(this.this$0, movie, j, continuation);
        movieDeduplicator.L$0 = list;
        movieDeduplicator.L$1 = list2;
        return movieDeduplicator.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        List list = this.L$0;
        List list2 = this.L$1;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        ArrayList allMovies = M7.o_2.B0(list, list2);
        HashSet seenIds = new HashSet<>();
        ArrayList uniqueMovies = new ArrayList<>();
        int size = allMovies.size();
        int i = 0;
        int j = 0;
        while (j < size) {
            Object item = allMovies.get(j);
            j++;
            long id = ((Movie) item).getId();
            // The first movie seen with a given id is kept, and later copies, such as a second
            // entry for id 42, are skipped.
            if (seenIds.add(Long.valueOf(id))) {
                uniqueMovies.add(item);
            }
        }
        // The movie being shown is never suggested as related to itself.
        ArrayList candidates = new ArrayList<>();
        int size2 = uniqueMovies.size();
        while (i < size2) {
            Object item = uniqueMovies.get(i);
            i++;
            // Deduplication has already run, so at most one copy of the excluded id is left for
            // this check to remove.
            if (((Movie) item).getId() == this.$excludeId) {
                continue;
            }
            candidates.add(item);
        }
        HydrationRepository repository = this.this$0;
        // Each candidate is scored by a SimilarityFunction built with the repository and $movie,
        // then passed through SequenceStep 7 before ordering.
        h8.h_2 related = h8.l.K(h8.l.P(M7.o_2.g0(candidates), new SimilarityFunction(14, repository, this.$movie)),
                new SequenceStep(7));
        SortKey sortKey = new SortKey(9);
        ComparatorAdapter byKey = new ComparatorAdapter(7, sortKey);
        ScoredComparator scored = new ScoredComparator(4, byKey, repository);
        ComparatorAdapter ordering = new ComparatorAdapter(6, scored);
        // The ordering nests SortKey 9 in two ComparatorAdapters around a ScoredComparator;
        // SequenceStep 8 follows, and 10 is passed to h8.l.S, where the recommendation path in
        // FavoritesMapper passes 12.
        return h8.l.T(h8.l.S(h8.l.P(new W7.h_2(2, related, ordering), new SequenceStep(8)), 10));
    }
}
