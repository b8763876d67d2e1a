/*
 * Folds a batch of channels into the shared sync state and stages their rows for storage. Each
 * channel gets a key, and the caller's key set drops repeats, including keys from earlier batches
 * that share the set. Each category is merged into the state's category map. Every kept channel is
 * mapped to a row and staged under a row id. The result reports that id, the kept count and any
 * name drops recorded in the state.
 */
package app.sync2

import app.filters.ChannelNameCheck
import app.mappers.ChannelMapper
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.domain.model.Channel

/**
 * Merges the categories of a channel batch into [SyncState2] and stages the batch's channel
 * rows through [repository]. Channels are keyed by their stream id (or their id when there is
 * no positive stream id); repeated or non-positive keys are skipped.
 */
@Suppress("ReturnCount")
internal class CategoryCollector(val repository: SyncCatalogStore) {
    @Suppress("CyclomaticComplexMethod")
    suspend fun collectCategories(
        providerId: Long, list: List<Channel>, set: MutableSet<Long>,
        state: SyncState2, presetRowId: Long?,
    ): CategoryResult {
        val stagedRows = ArrayList<Any>(list.size)
        for (channel in list) {
            val streamId = channel.streamId
            // A stream id of zero or less counts as absent. For example, streamId 0 and id 42 give
            // key 42, while streamId 7 gives key 7 whatever the id is.
            val positiveStreamId: Long? = if (streamId <= 0L) null else streamId
            val channelKey: Long = positiveStreamId ?: channel.id
            if (channelKey <= 0L) continue
            // A false result from add means the key was already seen, so the channel is skipped.
            if (!set.add(channelKey)) continue
            val categoryId = channel.categoryId
            val categoryName = channel.categoryName
            val adult = channel.isAdult
            if (categoryId != null) {
                val categoryKey = categoryId
                val trimmed: String? = if (categoryName != null) categoryName.trim() else null
                // Blank names fall back to a generated "Category <id>" label
                val label: String = if (trimmed == null || trimmed.isEmpty()) "Category $categoryKey" else trimmed
                val sortOrder = 0L
                // The category is adult if the channel is flagged adult or the label looks adult.
                val isAdult = adult || ChannelNameCheck.looksAdult(
                    label
                )
                val categories = state.categories
                var entity = CategoryEntity(
                    0L, categoryKey, label, sortOrder, state.contentType, state.accountId, isAdult, false, ""
                )
                val existing = categories[categoryId]
                // The stored name survives unless it is the generated label. The adult and
                // user-protected flags are OR-ed, so once set they stay set.
                if (existing != null) {
                    val existingName = existing.name
                    val incomingName = entity.name
                    val fallbackName = "Category $categoryKey"
                    // A generated label on the stored row gives way to the incoming name
                    entity = existing.copy(
                        name = if ((existingName == fallbackName && incomingName != fallbackName) ||
                            existingName == fallbackName
                        ) incomingName else existingName,
                        isAdult = existing.isAdult || entity.isAdult,
                        isUserProtected = existing.isUserProtected || entity.isUserProtected
                    )
                }
                categories[categoryId] = entity
            }
            stagedRows.add(ChannelMapper.toEntity(channel))
        }

        // An empty batch passes presetRowId through, even when it is null. A non-empty batch
        // without a preset clears the provider's old rows before taking a new id.
        val rowId: Long? = when {
            stagedRows.isEmpty() -> presetRowId
            presetRowId != null -> presetRowId
            else -> {
                repository.deleteOldChannelRows(providerId)
                repository.nextId()
            }
        }
        if (rowId != null && stagedRows.isNotEmpty()) {
            repository.stageChannels(providerId, rowId, stagedRows)
        }

        val size = stagedRows.size
        val drops = state.nameDrops()
        // An empty drop list is reported as null.
        val nameDrops = if (drops.isNotEmpty()) drops else null

        return CategoryResult(nextRowId = rowId, keptCount = size, nameDrops = nameDrops)
    }
}
