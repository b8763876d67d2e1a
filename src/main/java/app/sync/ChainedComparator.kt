/*
 * Defines one Comparator whose mode picks the ordering. Most modes run the comparator passed as
 * first and, only when it returns 0, break the tie with a key derived from second. Mode 0 instead
 * orders channel variants by a ranker score. The fallback mode orders by each key's position in an
 * insertion-ordered map. Both arguments are untyped, so each mode casts them itself, and a
 * mismatched argument throws ClassCastException only when compare runs.
 */
package app.sync

import app.player.DecoderPreference
import com.evvonia.domain.model.LiveChannelVariant
import com.evvonia.domain.model.Movie
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.Locale

/** Comparators that fall back to a secondary order when the first one finds a tie. */
class ChainedComparator(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int =
        when (mode) {
            0 -> {
                val settings = second as ChannelPresentationSettings
                val preferenceMode = settings.preferenceMode
                val ranker = first as ChannelVariantRanker
                // Higher score first
                compareValues(
                    ranker.score(b as LiveChannelVariant, preferenceMode),
                    ranker.score(a as LiveChannelVariant, settings.preferenceMode),
                )
            }
            // On a tie, the repository sort key is compared with b before a, so the larger key
            // sorts first.
            1, 3 -> {
                var result = (first as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    val repository = second as MovieRepository
                    result = compareValues(repository.sortKey(b as Movie), repository.sortKey(a as Movie))
                }
                result
            }
            // Same as modes 1 and 3, except that the items are pairs and the sort key comes from
            // each pair's first element.
            2, 4 -> {
                var result = (first as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    val movie = (b as Pair<*, *>).first as Movie
                    val repository = second as MovieRepository
                    result = compareValues(repository.sortKey(movie), repository.sortKey((a as Pair<*, *>).first as Movie))
                }
                result
            }
            // Ties go to the shorter selected string. For example, lengths 3 and 5 give a negative
            // result, so a comes first.
            5 -> {
                var result = (first as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    val selector = second as (Any?) -> Any?
                    result = compareValues((selector(a) as String).length, (selector(b) as String).length)
                }
                result
            }
            // The first comparator must itself be a ChainedComparator here. The tie-break ignores
            // case, so "Apple" and "apple" both become "apple" and stay tied.
            6 -> {
                var result = (first as ChainedComparator).compare(a, b)
                if (result == 0) {
                    val selector = second as (Any?) -> Any?
                    val left = (selector(a) as String).lowercase(Locale.ROOT)
                    val right = (selector(b) as String).lowercase(Locale.ROOT)
                    result = compareValues(left, right)
                }
                result
            }
            7 -> {
                // Ties are broken by codecRank, with the lower rank first.
                var result = (first as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    val preference = second as DecoderPreference
                    result = compareValues(codecRank(a as B2.t_2, preference), codecRank(b as B2.t_2, preference))
                }
                result
            }
            else -> {
                val selector = second as (Any?) -> Any?
                val key = selector(a)
                val order = first as LinkedHashMap<Any?, Int>
                // A key that is missing from the map gets Int.MAX_VALUE, so it sorts after every
                // listed key and ties with other missing keys.
                compareValues(order[key] ?: Int.MAX_VALUE, order[selector(b)] ?: Int.MAX_VALUE)
            }
        }

    // Ordinal 1 puts hardware codecs first, ordinals 2 and 3 software codecs first.
    private fun codecRank(codec: B2.t_2, preference: DecoderPreference): Int =
        when (preference.ordinal) {
            // With ordinal 0, every codec gets rank 0, so the tie from the first comparator is
            // left as is.
            0 -> 0
            1 -> if (isSoftwareCodec(codec)) 1 else 0
            2, 3 -> if (isSoftwareCodec(codec)) 0 else 1
            else -> throw NoWhenBranchMatchedException()
        }

    private fun isSoftwareCodec(codec: B2.t_2): Boolean {
        // Lowercasing with Locale.ROOT keeps the prefix and substring checks independent of the
        // device locale's case rules.
        val name = codec.a.lowercase(Locale.ROOT)
        return name.startsWith("omx.google.") ||
            name.startsWith("c2.android.") ||
            name.contains("ffmpeg") ||
            name.contains("avcodec")
    }
}
