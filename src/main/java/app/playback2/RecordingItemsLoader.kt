/*
 * Picks a source flow by the variant fixed at construction and forwards all of its emissions to
 * the collector. Variants 0 to 2 observe listings, 3 and 9 load items from collected ids, 4, 6, 7
 * and 10 apply the active filter while 8 applies none, 5 observes live content, and any other
 * variant observes a category. The input's type depends on the variant, and a mismatch throws
 * ClassCastException.
 */
package app.playback2

import app.flows.FlowMapper
import app.sync.ContentRepository
import app.sync.ListingRepository
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class RecordingItemsLoader(private val variant: Int, private val owner: PlayerViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, input: Any?) {
        val source: Flow<Any?> = when (variant) {
            0, 1, 2 -> {
                val items = input as List<Long>
                // An empty id list emits one empty list without querying; otherwise FlowMapper
                // gets 3, 4 or 2 for variants 0, 1 or 2.
                if (items.isEmpty()) flowOf(
                    emptyList<Any>()
                ) else FlowMapper(
                    (owner.listingRepository as ListingRepository).observe(items),
                    items,
                    if (variant == 0) 3 else if (variant == 1) 4 else 2
                )
            }

            3 -> FlowTransforms.loadItems(
                owner,
                FlowTransforms.collectIds(owner, input as List<Long>),
                24
            )

            4 -> FlowTransforms.loadFiltered(owner, input as List<Long>, owner.activeFilter)
            5 -> {
                val ids = FlowTransforms.collectIds(owner, input as List<Long>)
                // No collected ids emit an empty list, exactly one uses the single-id query, and
                // more use the batch query, all typed LIVE.
                when (ids.size) {
                    0 -> flowOf(emptyList<Any>())
                    1 -> (owner.contentRepository as ContentRepository).observeById(
                        (M7.o_2.p0(ids) as Number).toLong(),
                        ContentType.LIVE
                    )
                    else -> (owner.contentRepository as ContentRepository).observeByIds(ids, ContentType.LIVE)
                }
            }

            6 -> FlowTransforms.loadFiltered(owner, input as List<Long>, owner.activeFilter)
            7 -> FlowTransforms.loadFiltered(owner, input as List<Long>, owner.activeFilter)
            8 -> FlowTransforms.loadFiltered(owner, input as List<Long>, null)
            9 -> FlowTransforms.loadItems(
                owner,
                FlowTransforms.collectIds(owner, input as List<Long>),
                12
            )

            10 -> FlowTransforms.loadFiltered(owner, input as List<Long>, owner.activeFilter)
            else -> {
                // A null category emits a single null instead of observing anything.
                val category = input as Long?
                if (category == null) flowOf(null) else owner.categorySource.observeCategory(category)
            }
        }
        collector.emitAll(source)
    }
}
