/*
 * A suspend function object that takes a collector and an upstream value, picks one flow according
 * to kind, and forwards all of that flow's values to the collector with emitAll. The kind, id and
 * target are fixed when the object is built. Each branch casts target to a different type, so a
 * kind paired with the wrong target fails with a ClassCastException when invoke runs. The second
 * constructor always sets kind 0 and stores the repository as target.
 */
package app.library.flow

import androidx.datastore.preferences.core.Preferences
import app.data.dao.MovieTimeQuery
import app.data.dao.SettingsStoreImpl
import app.model.ChannelKeys
import app.store.CategoryStore
import app.sync.CategoryQueries
import app.sync.HydrationFlowLambda
import app.sync.HydrationRepository
import app.sync.SeriesFlowLambda
import app.sync.SeriesRepository
import com.evvonia.domain.model.LiveChannelGroupingMode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll

class ChannelLoadLambda : suspend (FlowCollector<Any?>, Any?) -> Unit {
  /**
   * Selects the branch in invoke: 0 to 3 each have their own case, and any other value takes the
   * key-list branch.
   */
  val kind: Int
  val id: Long
  val target: Any?

  @Suppress("UNUSED_PARAMETER")
  constructor(kind: Int, id: Long, completion: Continuation<*>?, target: Any?) {
    this.kind = kind;
    this.target = target;
    this.id = id
  }

  @Suppress("UNUSED_PARAMETER")
  constructor(completion: Continuation<*>?, id: Long, repository: PreferencesRepository) {
    this.kind = 0;
    this.id = id;
    this.target = repository
  }

  override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
    when (this.kind) {
      0 -> {
        // A given aspect ratio wins over the one stored for this id.
        val aspectRatio = value as String?
        val source: Flow<Any?>
        if (aspectRatio != null) {
          source = M1.s_2(5, aspectRatio)
        } else {
          // The key name is built from the id, so id 42 gives the name aspect_ratio_42.
          val key: Preferences.Key<*> = com.google.android.gms.internal.auth.j_2.N("aspect_ratio_$id")
          source = RepositoryScope(MovieRepository.get((target as PreferencesRepository).context).data, key, 0)
        }
        collector.emitAll(source)
      }

      1 -> {
        val mode = value as LiveChannelGroupingMode?
        val source: O3.l
        // Only GROUPED uses query variant 5; null and every other mode use variant 6. Both
        // variants name the channels table.
        if (mode === LiveChannelGroupingMode.GROUPED) {
          val store = (target as CategoryQueries).dao as SettingsStoreImpl
          val tables = arrayOf("channels")
          val query = MovieTimeQuery(id, 5)
          source = R6.a_2.l(store.db, tables, query)
        } else {
          val store = (target as CategoryQueries).dao as SettingsStoreImpl
          val tables = arrayOf("channels")
          val query = MovieTimeQuery(id, 6)
          source = R6.a_2.l(store.db, tables, query)
        }
        collector.emitAll(source)
      }

      2 -> {
        val pair = value as Pair<*, *>
        val items = pair.first as List<*>
        // The value must be a Pair whose second part is a Number; a Double such as 3.7 is
        // truncated to 3 by toInt.
        val count = (pair.second as Number).toInt()
        // An empty list emits an empty map right away, so no channelFlow is launched.
        val source: Flow<Any?> = if (items.isEmpty()) {
          M1.s_2(5, emptyMap<Any?, Any?>())
        } else {
          channelFlow(HydrationFlowLambda(target as HydrationRepository, id, items, count, null))
        }
        collector.emitAll(source)
      }

      // Same shape as kind 2, except the flow is built from a SeriesRepository.
      3 -> {
        val pair = value as Pair<*, *>
        val items = pair.first as List<*>
        val count = (pair.second as Number).toInt()
        val source: Flow<Any?> = if (items.isEmpty()) {
          M1.s_2(5, emptyMap<Any?, Any?>())
        } else {
          channelFlow(SeriesFlowLambda(target as SeriesRepository, id, items, count, null))
        }
        collector.emitAll(source)
      }

      else -> {
        // Up to 12 given keys, or else the first 12 loaded for this id.
        val keys = value as List<*>
        val source: M1.s_2
        if (keys.isNotEmpty()) {
          // take(12) keeps at most 12 keys: 20 given keys yield the first 12, while 5 keys yield
          // all 5.
          val channelKeys = ChannelKeys(keys.take(12))
          source = M1.s_2(5, channelKeys)
        } else {
          // This line is reached only when the key list is empty, and the store's repository must
          // be a HydrationRepository.
          val repository = (target as CategoryStore).repository as HydrationRepository
          val loaded = repository.load(12, id)
          source = M1.s_2(2, loaded)
        }
        collector.emitAll(source)
      }
    }
  }
}
