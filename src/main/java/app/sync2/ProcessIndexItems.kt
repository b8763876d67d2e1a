/*
 * Runs the processing function for every index item concurrently in the receiver scope.
 */
package app.sync2

import app.model.IndexItem
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.processIndexItems(
    items: List<IndexItem>,
    process: suspend (IndexItem) -> List<Channel>
): List<List<Channel>> {
    // The results come back in the same order as the items, and an empty list yields an empty
    // result.
    return items
        .map { async { processIndexItem(process, it) } }
        .awaitAll()
}
