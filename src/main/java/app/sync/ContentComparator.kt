/*
 * Orders content items by a scheme picked with an integer kind: each branch first asks its
 * delegate, and only when that returns 0 does it compute a tie-break from the items themselves, so
 * one ContentComparator can serve as another's delegate to form a chain. Each kind casts items to
 * the model type it expects, so it must only see lists of that type. The last kind instead treats
 * the delegate as a map from series id to an order value.
 */
package app.sync

import app.categories.CountComparator
import app.channels.ChannelRepository
import app.entries.ChannelEntry
import app.epg.guide.ItemComparator
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.LiveChannelVariant
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import com.google.android.gms.internal.auth.e_2
import java.util.Locale

/**
 * Comparator whose ordering is selected by [kind]; most kinds break ties left by [delegate].
 */
class ContentComparator(
    val kind: Int,
    val delegate: Any
) : Comparator<Any?> {
    /**
     * Fixes kind 8, whose tie-break compares the entries' channels with
     * ChannelRepository.comparator, so any comparator can be wrapped this way.
     */
    constructor(comparator: Comparator<Any?>) : this(8, comparator)

    /**
     * A null item, an item of another type or a wrong delegate type for the kind makes the casts
     * throw; nothing is caught here.
     */
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> {
                val base = (delegate as ChainedComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as LiveChannelVariant).errorCount,
                    (b as LiveChannelVariant).errorCount
                )
            }

            // The delegate must itself be a ContentComparator, so this kind extends an existing
            // chain; ties fall back to the length of each variant's originalName.
            1 -> {
                val base = (delegate as ContentComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as LiveChannelVariant).originalName.length,
                    (b as LiveChannelVariant).originalName.length
                )
            }

            // Names are lowercased with Locale.ROOT so the tie-break ignores case the same way
            // under every device locale; kind 5 repeats this branch unchanged.
            2 -> {
                val base = (delegate as ChainedComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as Movie).name.lowercase(Locale.ROOT),
                    (b as Movie).name.lowercase(Locale.ROOT)
                )
            }

            // Pair items are compared by the Movie in their first slot, and the second slot is
            // ignored; kind 6 repeats this branch.
            3 -> {
                val base = (delegate as ChainedComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    ((a as Pair<*, *>).first as Movie).name.lowercase(Locale.ROOT),
                    ((b as Pair<*, *>).first as Movie).name.lowercase(Locale.ROOT)
                )
            }

            // Here b's rating goes first, reversing the argument order used by the name
            // tie-breaks; kind 7 repeats this branch.
            4 -> {
                val base = (delegate as SortComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    ((b as Pair<*, *>).first as Movie).rating,
                    ((a as Pair<*, *>).first as Movie).rating
                )
            }

            5 -> {
                val base = (delegate as ChainedComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as Movie).name.lowercase(Locale.ROOT),
                    (b as Movie).name.lowercase(Locale.ROOT)
                )
            }

            6 -> {
                val base = (delegate as ChainedComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    ((a as Pair<*, *>).first as Movie).name.lowercase(Locale.ROOT),
                    ((b as Pair<*, *>).first as Movie).name.lowercase(Locale.ROOT)
                )
            }

            7 -> {
                val base = (delegate as SortComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    ((b as Pair<*, *>).first as Movie).rating,
                    ((a as Pair<*, *>).first as Movie).rating
                )
            }

            8 -> {
                val base = (delegate as Comparator<Any?>).compare(a, b)
                if (base != 0) base else ChannelRepository.comparator.compare(
                    (a as ChannelEntry).channel,
                    (b as ChannelEntry).channel
                )
            }

            9 -> {
                val base = (delegate as ContentComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as ChannelEntry).number,
                    (b as ChannelEntry).number
                )
            }

            // Kinds 10 and 11 share the same code, breaking ItemComparator ties by lowercased
            // category name.
            10 -> {
                val base = (delegate as ItemComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as Category).name.lowercase(Locale.ROOT),
                    (b as Category).name.lowercase(Locale.ROOT)
                )
            }

            11 -> {
                val base = (delegate as ItemComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (a as Category).name.lowercase(Locale.ROOT),
                    (b as Category).name.lowercase(Locale.ROOT)
                )
            }

            // Again b's count goes first, reversing the argument order.
            12 -> {
                val base = (delegate as CountComparator).compare(a, b)
                if (base != 0) base else e_2.i(
                    (b as Category).count,
                    (a as Category).count
                )
            }

            else -> {
                // Ids are read crosswise, b's into idA and a's into idB. Ids missing from the map
                // or mapped to null count as 0: with map {5 to 2}, a.id 5 and b.id 9 give orderA 0
                // and orderB 2.
                val idA = (b as Series).id
                val idB = (a as Series).id
                val orderA = (delegate as Map<*, *>)[idA] as Int? ?: 0
                val orderB = (delegate as Map<*, *>)[idB] as Int? ?: 0
                e_2.i(orderA, orderB)
            }
        }
    }
}
