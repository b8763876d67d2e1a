/*
 * Wraps a downstream collector. For each Preferences value it receives, it reads one key and emits
 * a typed result chosen by kind. Kinds 0 and 4 pass the raw stored value through, which may be
 * null. Kinds 1, 5 and 6 turn a stored enum name into its constant and fall back to a default when
 * the key is missing or the name matches no constant. Kinds 2, 3, 7 and every other kind parse a
 * comma-separated string of longs.
 */
package app.library.flow

import androidx.datastore.preferences.core.Preferences
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.LibraryBrowseDefaults
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapper(
  val upstream: FlowCollector<Any?>,
  val key: Preferences.Key<*>,
  val kind: Int,
) : FlowCollector<Any?> {

  /**
   * Every incoming value must be a Preferences instance, or the cast throws.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val raw = (value as Preferences)[key]
        upstream.emit(raw)
      }
      1 -> {
        val raw = (value as Preferences)[key] as String?
        val mode = when (raw) {
          null -> CategorySortMode.DEFAULT
          else -> CategorySortMode.entries.firstOrNull { it.name == raw }
            ?: CategorySortMode.DEFAULT
        }
        upstream.emit(mode)
      }
      2 -> {
        // Tokens that are not longs are dropped: "3,x,3,5" gives {3, 5}, and a missing key gives
        // an empty set.
        val raw = (value as Preferences)[key] as String?
        val ids = raw
          ?.split(',')
          ?.mapNotNull { it.toLongOrNull() }
          ?.toSet()
          ?: emptySet()
        upstream.emit(ids)
      }
      3 -> {
        val raw = (value as Preferences)[key] as String?
        val ids = raw
          ?.split(',')
          ?.mapNotNull { it.toLongOrNull() }
          ?.toSet()
          ?: emptySet()
        upstream.emit(ids)
      }
      4 -> {
        val raw = (value as Preferences)[key]
        upstream.emit(raw)
      }
      5 -> {
        val raw = (value as Preferences)[key] as String?
        val mode = when (raw) {
          null -> LibraryBrowseDefaults.FILTER_TYPE
          else -> LibraryFilterType.entries.firstOrNull { it.name == raw }
            ?: LibraryBrowseDefaults.FILTER_TYPE
        }
        upstream.emit(mode)
      }
      6 -> {
        val raw = (value as Preferences)[key] as String?
        val mode = when (raw) {
          null -> LibraryBrowseDefaults.SORT_BY
          else -> LibrarySortBy.entries.firstOrNull { it.name == raw }
            ?: LibraryBrowseDefaults.SORT_BY
        }
        upstream.emit(mode)
      }
      7 -> {
        // Keeps order and duplicates, unlike the set-valued kinds.
        val raw = (value as Preferences)[key] as String?
        val ids = raw
          ?.split(",")
          ?.mapNotNull { it.toLongOrNull() }
          ?: emptyList()
        upstream.emit(ids)
      }
      else -> {
        val raw = (value as Preferences)[key] as String?
        val ids = raw
          ?.split(',')
          ?.mapNotNull { it.toLongOrNull() }
          ?.toSet()
          ?: emptySet()
        upstream.emit(ids)
      }
    }
  }
}
