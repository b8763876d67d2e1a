/*
 * Refreshes guide state for a combined playlist. It takes at most the first 60 selected channels
 * and loads their EPG map. It then publishes state under provider id 0 with the member playlists,
 * and schedules an EPG update for those same channels. run must be called from a coroutine, and it
 * ends by clearing any selected provider.
 */
package app.guide

import com.evvonia.domain.model.Channel

class CombinedPlaylistSync(
    private val viewModel: LiveTvViewModel,
    private val playlist: PlaylistConfig,
    private val playlistName: String,
    private val members: List<*>,
) {
    suspend fun run(selection: GuideChannelSelection) {
        // Caps the work at 60 channels: a selection of 200 loads and schedules EPG for only its
        // first 60, and a shorter list passes through whole.
        val dedupedChannels = selection.channels.take(60)
        val epgResult = viewModel.loadEpgMap(
            playlist.m3uUrl,
            playlist.xmltvUrl,
            dedupedChannels
        )

        viewModel.publishState(
            providerId = 0,
            profileName = playlistName,
            connectionLabel = "Combined M3U",
            message = "Guide data is merged from each member playlist's own EPG sources.",
            providers = members,
            combinedProvider = playlist,
            selection = selection,
            epgResult = epgResult,
        )

        // The EPG channel ids are the channels' own ids, in the same order as the channel list
        // passed alongside them.
        val mergedEpgSources = dedupedChannels.map { it.id }
        viewModel.scheduleEpgUpdate(
            EpgOverrideRequest(
                providerId = 0,
                defaultCategoryId = playlist.defaultCategoryId,
                defaultCategoryName = playlist.defaultCategoryName,
                m3uUrl = playlist.m3uUrl,
                xmltvUrl = playlist.xmltvUrl,
                epgChannelIds = mergedEpgSources,
            ),
            dedupedChannels,
            epgResult.epgMap,
        )
        // The reset happens only when a provider was selected: the provider becomes none and the
        // category moves to the playlist's default. Otherwise the current category is left as it
        // is.
        if ((viewModel.selectedProviderId.value) != null) {
            viewModel.selectedProviderId.value = null
            viewModel.selectedCategoryId.value = playlist.defaultCategoryId
        }
    }
}
