/*
 * Builds one page of browsable channels. It takes the current value of four flows (settings, a
 * dispatcher value, visible ids and hidden ids) and runs one of two channel queries, depending on
 * whether a timestamp was given. It then turns the rows into entries, drops hidden ones and
 * applies the settings before building the result.
 */
package app.sync

import app.data.dao.ChannelBrowseQuery
import app.data.dao.ChannelDaoImpl
import app.data.dao.SyncedChannelsQuery
import app.data.room.CoroutineHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class LoadChannelBrowse(
    val owner: CategoryQueries,
    val framesSyncedBefore: Long,
    val timestampMs: Long,
    val timeoutMs: Boolean,
    val count: Int
) {
    /**
     * Each first() suspends until its flow emits and keeps only that value, so later changes to
     * settings or hidden ids do not affect this call.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val settings = owner.loadSettings().first()
        val dispatcher: Int = owner.store.dispatcher.first()
        val visibleIds = owner.channelIds.observeIds(framesSyncedBefore).first()
        val hidden = owner.store.observeHidden(framesSyncedBefore).first()

        // -1000000 is the sentinel for "no timestamp given"
        val result = if (timestampMs != -1000000L) {
            // With a timestamp, a true timeoutMs becomes flag 1; in the other query it becomes 2;
            // false gives 0 in both.
            CoroutineHelper.execute(
                (owner.channelDao as ChannelDaoImpl).db,
                ChannelBrowseQuery(
                    count,
                    if (timeoutMs) 1 else 0,
                    framesSyncedBefore,
                    timestampMs
                ),
                true,
                false
            )
        } else {
            CoroutineHelper.execute(
                (owner.channelDao as ChannelDaoImpl).db,
                SyncedChannelsQuery(
                    framesSyncedBefore,
                    count,
                    if (timeoutMs) 2 else 0
                ),
                true,
                false
            )
        }

        val entries = CategoryQueries.buildEntries(
            owner,
            result,
            dispatcher,
            visibleIds
        )
        // Hidden ids are removed before filterEntries, so the settings-based filtering never sees
        // them.
        val filtered = entries.filterNot { it.id in hidden }

        return CategoryQueries.buildResult(
            CategoryQueries.filterEntries(owner, filtered, settings, visibleIds),
            settings.numberingMode,
            count
        )
    }
}
