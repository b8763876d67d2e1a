/*
 * Filters a list of movies or series by a restriction level and returns at most the first 12 items
 * that pass. mode picks the element type: 0 casts each item to Movie, and any other value casts to
 * Series. invoke builds a new instance with the same mode and filter, stores the list and the
 * level on it, and runs invokeSuspend straight away without suspending.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import com.evvonia.domain.model.Movie;
import com.evvonia.domain.model.Series;

public final class ContentFilterLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * Set by invoke before invokeSuspend reads it as an Iterable of Movie or Series, depending on
    * mode.
    */
   public List items;
   public int filterLevel;
   /**
    * 0 selects movies; every other value selects series, in both invoke and invokeSuspend.
    */
   public final int mode;
   public final CategoryUiState filter;

   public ContentFilterLambda(int mode, Continuation continuation, CategoryUiState filter) {
      // Arity 3 covers the list, the level and the continuation.
      super(3, continuation);
      this.mode = mode;
      this.filter = filter;
   }

   @Override
   public final Object invoke(Object obj, Object obj2, Object obj3) {
      List list = (List) obj;
      // The level may arrive as any Number subtype and is narrowed to int here.
      int level = ((Number) obj2).intValue();
      Continuation continuation = (Continuation) obj3;
      switch (this.mode) {
         case 0: {
            ContentFilterLambda movieFilter = new ContentFilterLambda(0, continuation, this.filter);
            movieFilter.items = list;
            movieFilter.filterLevel = level;
            return movieFilter.invokeSuspend(Unit.INSTANCE);
         }
         default: {
            ContentFilterLambda seriesFilter = new ContentFilterLambda(1, continuation, this.filter);
            seriesFilter.items = list;
            seriesFilter.filterLevel = level;
            return seriesFilter.invokeSuspend(Unit.INSTANCE);
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      switch (this.mode) {
         case 0: {
            Iterable source = this.items;
            int level = this.filterLevel;
            CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj); ArrayList list = new ArrayList();
            // Above level 1, adult, protected and restricted-name titles are hidden
            for (Object item : source) {
               Movie movie = (Movie) item;
               // Example: at level 1 or below every movie passes. At level 2 a movie is dropped if
               // it is adult, if it is user-protected, or if hasRestrictedName flags its name.
               if (level <= 1 || !movie.isAdult() && !movie.isUserProtected() && !CategoryUiState.hasRestrictedName(movie.getName())) {
                  list.add(item);
               }
            }
            // take keeps insertion order, so the result is the first 12 passing items, or fewer if
            // fewer pass. An empty source gives an empty list.
            return CollectionsKt.take(list, 12);
         }
         default: {
            Iterable source = this.items;
            int level = this.filterLevel;
            CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj); ArrayList list = new ArrayList();
            for (Object item : source) {
               Series series = (Series) item;
               // Same rule as the movie branch: level 1 or below keeps everything, and a higher
               // level drops adult, protected or restricted-name series.
               if (level <= 1 || !series.isAdult() && !series.isUserProtected() && !CategoryUiState.hasRestrictedName(series.getName())) {
                  list.add(item);
               }
            }
            return CollectionsKt.take(list, 12);
         }
      }
   }
}
