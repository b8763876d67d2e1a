package app.livetv

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ChannelNumberingMode

/**
 * Filters the channels by provider, renumbers them according to the numbering mode and, for two
 * special categories, hides adult and user-protected channels when the filter level is above 1.
 */
internal fun mapChannelNumbers(
    channels: List<Channel>,
    numberingMode: ChannelNumberingMode,
    providerId: Long?,
    filterLevel: Int,
    category: Category,
): List<Channel> {
    var result: List<Channel> = channels
    // If provider -> filter by providerId first.
    if (providerId != null) {
        // Filtering comes before numbering, so GROUP numbers run 1..n over the filtered list, e.g.
        // three matching channels get 1, 2, 3.
        result = result.filter { it.providerId == providerId }
    }
    // apply numbering per ChannelNumbering.mode:
    result = when (numberingMode) {
        ChannelNumberingMode.GROUP -> result.mapIndexed { i, ch -> ch.copy(number = i + 1) }
        ChannelNumberingMode.PROVIDER -> result  // keep as-is
        // HIDDEN gives every channel number 0.
        ChannelNumberingMode.HIDDEN -> result.map { it.copy(number = 0) }
    }
    // for the special categories filter out adult and protected channels above filter level 1
    if (category.id == -1000000L || category.id == -998L) {
        if (filterLevel > 1) {
            result = result.filter { !it.isAdult && !it.isUserProtected }
        }
    }
    return result
}
