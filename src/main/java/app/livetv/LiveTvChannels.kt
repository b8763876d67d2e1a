package app.livetv

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Favorite

/**
 * The channels a category shows: hidden ones (and in All channels those of hidden categories) left
 * out, favourites marked, numbered by the settings (mapChannelNumbers).
 */
@Suppress("UNCHECKED_CAST")
internal fun arrangeChannels(
    category: Category,
    streams: Any?,
    settings: LiveChannelSettings,
    favoriteIds: Set<Long>,
    hiddenIds: Set<Long>,
): List<Channel> {
    val channels = (streams as List<Channel>)
        .filter { it.id !in hiddenIds && (category.id != -1000000L || it.categoryId !in settings.hiddenCategoryIds) }
        .map { it.copy(isFavorite = it.id in favoriteIds) }
    return mapChannelNumbers(channels, settings.numberingMode, null, settings.parentalLevel, category)
}

/** The channels whose name holds [query] (all of them for a blank query). */
@Suppress("UNCHECKED_CAST")
internal fun filterByQuery(streams: Any?, query: String): List<Channel> {
    val channels = streams as List<Channel>
    val trimmed = query.trim()
    return if (trimmed.isEmpty()) channels else channels.filter { it.displayName.contains(trimmed, ignoreCase = true) }
}

/** The favourites' channel ids in their saved order. */
internal fun List<Favorite>.toStreams(): List<Long> = sortedBy { it.position ?: Int.MAX_VALUE }.map { it.contentId }

/** The providers of the live source the screen shows. */
fun currentSourceProviderIds(viewModel: LiveTvViewModel): List<Long> = viewModel.providerIdsFor(viewModel.state.value)

/** The key a channel's guide programmes are kept under. */
fun programKey(channel: Channel): String? = channel.epgTargetKey()
