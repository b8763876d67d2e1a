/*
 * Shows the channels of the given categories. The channel flow is enriched with EPG data,
 * switching to a fresh EPG flow whenever the channel list changes. Each result is paired with the
 * latest channel preferences before showChannels receives it.
 */
package app.livetv

import com.evvonia.domain.model.Category
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal class RefreshChannelsByCategory(
    private val vm: LiveTvViewModel,
    private val categories: ArrayList<Category>,
) {
    suspend operator fun invoke() {
        combine(
            vm.categoryChannelsFlow(categories, 12).flatMapLatest { vm.withEpg(it) },
            vm.preferences.channelPreferences,
        ) { channels, preferences -> channels to preferences }
            .collect { vm.showChannels(it) }
    }
}
