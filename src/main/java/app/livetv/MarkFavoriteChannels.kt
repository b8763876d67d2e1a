/*
 * Applies one snapshot of channels, favorites and programs to the view-model state. Each channel
 * is copied with its favorite flag and its program. The copies replace the channel list unless it
 * is locked. A pending selection that no longer appears among them is cleared.
 */
package app.livetv

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Program
import kotlinx.coroutines.flow.update

internal class MarkFavoriteChannels(
    private val vm: LiveTvViewModel,
) {
    suspend operator fun invoke(snapshot: Triple<List<Channel>, List<Favorite>, Map<String, Program>>) {
        // A set gives constant-time membership tests, and duplicate favorites collapse into one
        // entry.
        val favoritesById = snapshot.second.map(Favorite::contentId).toSet()
        val marked = snapshot.first.map { channel ->
            channel.copy(
                isFavorite = channel.id in favoritesById,
                program = programKey(channel)?.let(snapshot.third::get),
            )
        }
        vm.state.update {
            if (!it.channelsLocked) it.copy(channels = marked) else it
        }
        // This check uses the marked list even when the locked state skipped the update, so a
        // locked list can still lose its pending selection.
        vm.state.value.pendingChannelId?.let { pendingId ->
            if (marked.none { channel -> channel.id == pendingId }) {
                vm.clearSelection()
            }
        }
    }
}
