/*
 * Streams one channel's details to the view model. The observed channel becomes a live channel,
 * and its details flow replaces any earlier one. Each detail is paired with the latest channel
 * preferences and passed to showChannel.
 */
package app.livetv

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal class FetchChannelById(
    private val vm: LiveTvViewModel,
    private val channelId: Long,
) {
    suspend operator fun invoke() {
        val channel = vm.channelRepository.observe(12, channelId)
        // combine emits only after both sides have produced a value, and it re-emits whenever
        // either side changes.
        combine(
            channel.map { vm.toLiveChannel(it) }.flatMapLatest { vm.observeChannelDetails(it) },
            vm.preferences.channelPreferences,
        ) { details, preferences -> details to preferences }
            .collect { vm.showChannel(it) }
    }
}
