/*
 * Turns lists from combined flows into screen data, with $r8$classId picking the branch and this$0
 * holding the owner that branch needs: a HydrationRepository, a LiveTvViewModel or a list of
 * Favorite records. invoke is the entry point. It builds a fresh instance with the same owner and
 * id, copies its four data arguments into L$0 to L$3, and runs invokeSuspend at once.
 * invokeSuspend reads only those fields and the owner, and returns the finished value directly to
 * the caller.
 */
package app.sync;

import com.evvonia.data.local.entity.FavoriteEntity;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.CombinedCategory;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.Movie;
import com.evvonia.domain.model.PlaybackHistory;
import com.evvonia.domain.model.Series;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.favorites.FavoriteItem;
import app.guide.CombinedGuideDependencies;
import app.guide.LiveTvViewModel;
import app.scoring.ScoreFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

/*
 * One lambda class for three flows, chosen by the class id:
 * 0 = movie recommendations, 1 = live TV categories, 2 = favorite items.
 */
public final class FavoritesMapper extends SuspendLambda implements Function5 {
    /**
     * L$0 to L$3 hold the four inputs handed to invoke; L$3 is a list in branches 0 and 2 but an
     * L7.k_2 in branch 1, which is why it is typed Object.
     */
    public List L$0;
    public List L$1;
    public List L$2;
    public Object L$3;
    /**
     * Selects the branch in both invoke and invokeSuspend, and must match the runtime type of
     * this$0, because each branch casts the owner to its own type.
     */
    public final int $r8$classId;
    /**
     * Owner passed on to every copy made by invoke: a HydrationRepository for id 0, a
     * LiveTvViewModel for id 1, and a List of Favorite for any other id.
     */
    public final Object this$0;

    /**
     * Arity 5 is given to SuspendLambda: four data arguments plus the continuation.
     */
    public FavoritesMapper(Object obj, Continuation continuation, int i) {
        super(5, continuation);
        this.$r8$classId = i;
        this.this$0 = obj;
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        int i = this.$r8$classId;
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        switch (i) {
            case 0:
                List list4 = (List) obj4;
                Continuation continuation = (Continuation) obj5;
                FavoritesMapper favoritesMapper = new FavoritesMapper((HydrationRepository) this.this$0, continuation, 0);
                favoritesMapper.L$0 = list;
                favoritesMapper.L$1 = list2;
                favoritesMapper.L$2 = list3;
                favoritesMapper.L$3 = list4;
                return favoritesMapper.invokeSuspend(Unit.INSTANCE);
            case 1:
                // For id 1 the fourth argument is an L7.k_2 state rather than a list, and it is
                // passed through untouched to the guide dependencies.
                L7.k_2 state = (L7.k_2) obj4;
                Continuation continuation2 = (Continuation) obj5;
                FavoritesMapper favoritesMapper2 = new FavoritesMapper((LiveTvViewModel) this.this$0, continuation2, 1);
                favoritesMapper2.L$0 = list;
                favoritesMapper2.L$1 = list2;
                favoritesMapper2.L$2 = list3;
                favoritesMapper2.L$3 = state;
                return favoritesMapper2.invokeSuspend(Unit.INSTANCE);
            default:
                List list5 = (List) obj4;
                Continuation continuation3 = (Continuation) obj5;
                FavoritesMapper favoritesMapper3 = new FavoritesMapper((List) this.this$0, continuation3, 2);
                favoritesMapper3.L$0 = list;
                favoritesMapper3.L$1 = list2;
                favoritesMapper3.L$2 = list3;
                favoritesMapper3.L$3 = list5;
                return favoritesMapper3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object owner = this.this$0;
        // Lower bound for the LinkedHashMap capacities built in branches 1 and 2.
        int minCapacity = 16;
        switch (this.$r8$classId) {
            case 0: {
                List movies = this.L$0;
                List moreMovies = this.L$1;
                Iterable favorites = this.L$2;
                List history = (List) this.L$3;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                ArrayList allMovies = M7.o_2.B0(movies, moreMovies);
                // Deduplicates by movie id, keeping the first occurrence, so a movie that appears
                // twice in allMovies (say id 42) is kept once, at its first position.
                HashSet seenIds = new HashSet<>();
                ArrayList uniqueMovies = new ArrayList<>();
                int size = allMovies.size();
                int i = 0;
                while (i < size) {
                    Object item = allMovies.get(i);
                    i++;
                    long id = ((Movie) item).getId();
                    if (seenIds.add(Long.valueOf(id))) {
                        uniqueMovies.add(item);
                    }
                }
                // The content id of each FavoriteEntity is handed to A.f_2.r together with
                // favoriteIds, and that list then becomes favoriteIdSet for membership checks.
                int capacity = M7.p_2.X(favorites, 10);
                ArrayList favoriteIds = new ArrayList<>(capacity);
                for (FavoriteEntity entity : (Iterable<FavoriteEntity>) favorites) {
                    A.f_2.r(entity.getContentId(), favoriteIds);
                }
                Set favoriteIdSet = M7.o_2.R0(favoriteIds);
                // History ids are drawn from the history list through SequenceStep 18 and 19 and
                // collected into a set that is checked alongside favoriteIdSet.
                Set historyIdSet = h8.l.V(h8.l.P(h8.l.K(M7.o_2.g0(history), new SequenceStep(18)), new SequenceStep(19)));
                HydrationRepository repository = (HydrationRepository) owner;
                Collection recommendations;
                // With no movies there is nothing to rank, so M7.v_2.m is returned without
                // building seeds, id sets of known movies or comparators.
                if (uniqueMovies.isEmpty()) {
                    recommendations = M7.v_2.m;
                } else {
                    // Movies the user already favorited or watched seed the ranking.
                    ArrayList seeds = new ArrayList<>();
                    int seedCount = uniqueMovies.size();
                    int j = 0;
                    while (j < seedCount) {
                        Object item = uniqueMovies.get(j);
                        j++;
                        Movie movie = (Movie) item;
                        // A movie becomes a seed when its id is in either set, so id 7 that
                        // appears only in history still counts.
                        if (!favoriteIdSet.contains(movie.getId()) && !historyIdSet.contains(movie.getId())) {
                            continue;
                        }
                        seeds.add(item);
                    }
                    // knownIds is built from both id sets; the fallback below drops every movie
                    // whose id is in it, and the seeded path hands it to an ExclusionFilter.
                    LinkedHashSet knownIds = M7.I_2.U(favoriteIdSet, (Iterable) historyIdSet);
                    // Without seeds there is nothing to compare candidates against, so all unique
                    // movies are ordered by a ScoredComparator over SortKey 6, and the sorted list
                    // is passed with 12 to M7.o_2.I0.
                    if (seeds.isEmpty()) {
                        SortKey sortKey = new SortKey(6);
                        ScoredComparator scored = new ScoredComparator(1, sortKey, repository);
                        recommendations = M7.o_2.I0(M7.o_2.H0(uniqueMovies, new ComparatorAdapter(2, scored)), 12);
                    } else {
                        M7.n_2 sequence = M7.o_2.g0(uniqueMovies);
                        int k = 0;
                        ExclusionFilter exclusionFilter = new ExclusionFilter(knownIds, 0);
                        // Candidates start from uniqueMovies, pass through the ExclusionFilter on
                        // knownIds, are mapped by a ScoreFunction given the repository, the seeds
                        // and favoriteIdSet, and then go through SequenceStep 16.
                        h8.h_2 candidates = h8.l.K(h8.l.P(new h8.h_2(sequence, false, exclusionFilter),
                                new ScoreFunction(repository, seeds, favoriteIdSet, 8)), new SequenceStep(16));
                        SortKey sortKey = new SortKey(7);
                        ComparatorAdapter byKey = new ComparatorAdapter(4, sortKey);
                        ScoredComparator scored = new ScoredComparator(2, byKey, repository);
                        ComparatorAdapter ordering = new ComparatorAdapter(3, scored);
                        // The ordering chains SortKey 7 into a ScoredComparator wrapped by two
                        // ComparatorAdapters; SequenceStep 17 runs after ordering, and 12 is the
                        // same number the other two paths pass.
                        recommendations = h8.l.T(h8.l.S(h8.l.P(new W7.h_2(2, candidates, ordering), new SequenceStep(17)), 12));
                        // If the seeded pipeline yields nothing, the result falls back to the
                        // unique movies whose ids are not in knownIds, sorted by SortKey 8; it can
                        // still come out empty when every movie is known.
                        if (recommendations.isEmpty()) {
                            ArrayList unseen = new ArrayList<>();
                            int total = uniqueMovies.size();
                            while (k < total) {
                                Object item = uniqueMovies.get(k);
                                k++;
                                if (!knownIds.contains(((Movie) item).getId())) {
                                    unseen.add(item);
                                }
                            }
                            SortKey fallbackKey = new SortKey(8);
                            ScoredComparator fallbackScored = new ScoredComparator(3, fallbackKey, repository);
                            recommendations = M7.o_2.I0(M7.o_2.H0(unseen, new ComparatorAdapter(5, fallbackScored)), 12);
                        }
                    }
                }
                return recommendations;
            }
            case 1: {
                List categories = this.L$0;
                List channels = this.L$1;
                List extra = this.L$2;
                L7.k_2 state = (L7.k_2) this.L$3;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                int capacity = M7.D_2.W(M7.p_2.X(categories, 10));
                // Capacity is raised to at least 16, so a value of 6 from M7.D_2.W becomes 16
                // while 40 stays 40.
                int mapCapacity = capacity >= 16 ? capacity : minCapacity;
                Map categoriesById = new LinkedHashMap<>(mapCapacity);
                Iterator iterator = categories.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    long id = ((CombinedCategory) item).getCategory().getId();
                    // Categories that share an id overwrite earlier entries, so the map keeps the
                    // last CombinedCategory for each id while the key stays at its first insertion
                    // position.
                    categoriesById.put(Long.valueOf(id), item);
                }
                ((LiveTvViewModel) owner).categoriesById = categoriesById;
                // Before this return, the map is stored on the LiveTvViewModel owner as
                // categoriesById, a side effect of the branch; the returned
                // CombinedGuideDependencies carries the four inputs unchanged.
                return new CombinedGuideDependencies(categories, channels, extra, state);
            }
            default: {
                Iterable history = this.L$0;
                List channels = this.L$1;
                Iterable movies = this.L$2;
                Iterable seriesList = (List) this.L$3;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                int historyCapacity = M7.D_2.W(M7.p_2.X(history, 10));
                // The same floor of 16 used in branch 1 applies to all three lookup maps built
                // here.
                int historyMapCapacity = historyCapacity < 16 ? 16 : historyCapacity;
                LinkedHashMap historyByKey = new LinkedHashMap<>(historyMapCapacity);
                for (Object item : history) {
                    PlaybackHistory playbackHistory = (PlaybackHistory) item;
                    ContentType contentType = playbackHistory.getContentType();
                    long contentId = playbackHistory.getContentId();
                    Long contentIdValue = Long.valueOf(contentId);
                    long providerId = playbackHistory.getProviderId();
                    Long providerIdValue = Long.valueOf(providerId);
                    // History is keyed by content type, content id and provider id together, so
                    // one content id watched through two providers gives two entries; on an exact
                    // duplicate key the later history item wins.
                    historyByKey.put(new L7.q_2(contentType, contentIdValue, providerIdValue), item);
                }
                // Channels are looked up by content id through the result of app.playback2.P_2.m,
                // and each value read is cast to Channel.
                N7.f_2 channelsById = app.playback2.P_2.m(channels);
                int movieCapacity = M7.D_2.W(M7.p_2.X(movies, 10));
                int movieMapCapacity = movieCapacity < 16 ? 16 : movieCapacity;
                LinkedHashMap moviesById = new LinkedHashMap<>(movieMapCapacity);
                for (Object item : movies) {
                    long id = ((Movie) item).getId();
                    // Movies, and series below, are keyed by id alone, and the later item wins
                    // when an id repeats.
                    moviesById.put(Long.valueOf(id), item);
                }
                int seriesCapacity = M7.D_2.W(M7.p_2.X(seriesList, 10));
                int seriesMapCapacity = seriesCapacity >= 16 ? seriesCapacity : minCapacity;
                LinkedHashMap seriesById = new LinkedHashMap<>(seriesMapCapacity);
                for (Object item : seriesList) {
                    long id = ((Series) item).getId();
                    seriesById.put(Long.valueOf(id), item);
                }
                ArrayList items = new ArrayList<>();
                // The output follows the order of the owner's favorite list; a favorite whose
                // content cannot be resolved is skipped silently.
                Iterator iterator = ((List) owner).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // position is one-based and advances for every favorite, including skipped
                    // ones, so the third favorite gets position 3 even if the first two produced
                    // no item.
                    int position = index + 1;
                    FavoriteItem favoriteItem = null;
                    if (index < 0) {
                        app.playback2.P_2.S();
                        throw null;
                    }
                    Favorite favorite = (Favorite) item;
                    ContentType contentType = favorite.getContentType();
                    switch (contentType) {
                        case LIVE: {
                            long contentId = favorite.getContentId();
                            // A LIVE favorite yields an item only when its content id matches a
                            // loaded channel.
                            Channel channel = (Channel) channelsById.get(Long.valueOf(contentId));
                            if (channel != null) {
                                String name = channel.getName();
                                String subtitle = l2.c_2.m("Channel ", position);
                                ContentType favoriteType = favorite.getContentType();
                                long favoriteContentId = favorite.getContentId();
                                Long contentIdValue = Long.valueOf(favoriteContentId);
                                long providerId = channel.getProviderId();
                                Long providerIdValue = Long.valueOf(providerId);
                                // The history key pairs the favorite's type and id with the
                                // channel's provider id, so history recorded under another
                                // provider is not matched.
                                PlaybackHistory playbackHistory = (PlaybackHistory) historyByKey.get(new L7.q_2(favoriteType,
                                        contentIdValue, providerIdValue));
                                // A favorite with no matching history entry gets a lastWatchedAt
                                // of 0.
                                long lastWatchedAt = playbackHistory != null ? playbackHistory.getLastWatchedAt() : 0L;
                                String streamUrl = channel.getStreamUrl();
                                long channelProviderId = channel.getProviderId();
                                Long categoryId = channel.getCategoryId();
                                String epgChannelId = channel.getEpgChannelId();
                                Number groupId = favorite.getGroupId();
                                // Favorites without a group fall back to the -999 pseudo group.
                                long groupKey = groupId != null ? -groupId.longValue() : -999L;
                                Long groupKeyValue = Long.valueOf(groupKey);
                                // Only LIVE items pass the EPG channel id, the group key and true
                                // to FavoriteItem.
                                favoriteItem = new FavoriteItem(favorite, name, subtitle, lastWatchedAt, streamUrl,
                                        channelProviderId, categoryId, epgChannelId, groupKeyValue, true);
                            }
                            break;
                        }
                        case MOVIE: {
                            long contentId = favorite.getContentId();
                            Movie movie = (Movie) moviesById.get(Long.valueOf(contentId));
                            if (movie != null) {
                                String name = movie.getName();
                                ContentType favoriteType = favorite.getContentType();
                                long favoriteContentId = favorite.getContentId();
                                Long contentIdValue = Long.valueOf(favoriteContentId);
                                long providerId = movie.getProviderId();
                                Long providerIdValue = Long.valueOf(providerId);
                                PlaybackHistory playbackHistory = (PlaybackHistory) historyByKey.get(new L7.q_2(favoriteType,
                                        contentIdValue, providerIdValue));
                                long lastWatchedAt = playbackHistory != null ? playbackHistory.getLastWatchedAt() : 0L;
                                String streamUrl = movie.getStreamUrl();
                                long movieProviderId = movie.getProviderId();
                                Long categoryId = movie.getCategoryId();
                                // Movie items use the fixed subtitle "Movie" and the shorter
                                // FavoriteItem constructor, with 896 as its last argument.
                                favoriteItem = new FavoriteItem(favorite, name, "Movie", lastWatchedAt, streamUrl,
                                        movieProviderId, categoryId, 896);
                            }
                            break;
                        }
                        case SERIES: {
                            long contentId = favorite.getContentId();
                            Series series = (Series) seriesById.get(Long.valueOf(contentId));
                            if (series != null) {
                                String name = series.getName();
                                ContentType favoriteType = favorite.getContentType();
                                long favoriteContentId = favorite.getContentId();
                                Long contentIdValue = Long.valueOf(favoriteContentId);
                                long providerId = series.getProviderId();
                                Long providerIdValue = Long.valueOf(providerId);
                                PlaybackHistory playbackHistory = (PlaybackHistory) historyByKey.get(new L7.q_2(favoriteType,
                                        contentIdValue, providerIdValue));
                                long lastWatchedAt = playbackHistory != null ? playbackHistory.getLastWatchedAt() : 0L;
                                long seriesProviderId = series.getProviderId();
                                // Series items carry an empty stream URL and a null category, with
                                // 960 as the last argument.
                                favoriteItem = new FavoriteItem(favorite, name, "Series", lastWatchedAt, "",
                                        seriesProviderId, null, 960);
                            }
                            break;
                        }
                        // Episode favorites produce no item here, so they never appear in the
                        // result.
                        case SERIES_EPISODE:
                            break;
                        // Any content type not handled above throws D4.h_2 and aborts the whole
                        // mapping.
                        default:
                            throw new D4.h_2(0);
                    }
                    if (favoriteItem != null) {
                        items.add(favoriteItem);
                    }
                    index = position;
                }
                // The result can be shorter than the favorite list, but never longer, since each
                // favorite adds at most one item.
                return items;
            }
        }
    }
}
