/*
 * Merges the next prefetched page of channels and programs into the view model's content state,
 * then starts an EPG sync if that content is visible.
 */
package app.guide

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EpgSyncCollector(
    private val source: Deferred<GuidePrefetchedPage?>,
    private val viewModel: LiveTvViewModel,
    private val state: EpgOverrideState
) {
    suspend fun collect() {
        val page = source.await() ?: run {
            viewModel.contentState.update { it?.copy() }
            return
        }
        val content = viewModel.contentState.value ?: return
        // Drops the page if the content has switched to another id or provider since the prefetch
        // started.
        if (content.id != state.id || content.providerId != state.providerId) return

        // Appended to the list as it was before the update loop
        val channels = content.channels + page.channels
        viewModel.contentState.update { latest ->
            latest?.let {
                // Programs from the page overwrite existing entries that have the same key.
                val mapping = LinkedHashMap(it.epgMapping).apply { putAll(page.schedule.programs) }
                // hasMore is true only when the page held at least 60 channels, so a page of 42
                // sets it to false.
                it.copy(
                    allChannels = channels,
                    channels = channels,
                    epgMapping = mapping,
                    nextRawOffset = page.nextRawOffset,
                    hasMore = page.channels.size >= 60
                )
            }
        }
        viewModel.contentState.value?.let { updated ->
            if (updated.isVisible) {
                viewModel.epgJob = viewModel.viewModelScope.launch { viewModel.syncVisibleEpg(updated) }
            }
        }
    }
}
