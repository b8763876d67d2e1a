/*
 * Loads the channels of one category for display. It first marks the state as loading with an
 * empty list and no error. It then combines the category's channels with the live categories of
 * the enabled providers, the live channel options and the live channel settings, and hands each
 * nested pair to showCategoryChannels.
 */
package app.livetv

import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal class LiveChannelRefresh(
    private val vm: LiveTvViewModel,
    private val categoryId: Long,
) {
    suspend operator fun invoke() {
        try {
            val preferences = vm.preferences
            // Emptying the list before collecting keeps channels from an earlier category off
            // screen while the new flows start.
            vm.state.update { it.copy(loading = true, categoryChannels = emptyList(), error = null) }
            val sourceCategories = vm.enabledProviderIds()
            val categoryChannels = vm.combinedM3uRepository.channelsForCategory(categoryId)
            val scopedCategories = vm.mediaSession.m3uCategories(sourceCategories, ContentType.LIVE)
            combine(
                combine(
                    combine(categoryChannels, scopedCategories) { channels, categories ->
                        vm.withCategories(channels, categories)
                    },
                    preferences.liveChannelOptions,
                ) { channels, options -> channels to options },
                preferences.liveChannelSettings,
            ) { channels, settings -> channels to settings }
                .collect { vm.showCategoryChannels(it) }
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the collecting coroutine is not reported as a load
            // error.
            throw error
        } catch (error: Exception) {
            // Any other failure ends loading and stores an error text read from the context. The
            // channel list is left as it was.
            vm.state.update { it.copy(loading = false, error = vm.context.getString(2131821144)) }
        }
    }
}
