/*
 * Applies the supplied processing function to one index item and returns its channels as given.
 */
package app.sync2

import app.model.IndexItem
import com.evvonia.domain.model.Channel

internal suspend fun processIndexItem(
    process: suspend (IndexItem) -> List<Channel>,
    item: IndexItem
): List<Channel> {
    return process(item)
}
