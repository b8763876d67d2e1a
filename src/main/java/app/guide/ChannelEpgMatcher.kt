/*
 * Loads one page of filtered channels for a saved guide snapshot and pairs it with the programs in
 * the snapshot's time window. It returns null when the page has no channels.
 */
package app.guide

class ChannelEpgMatcher(
    private val viewModel: LiveTvViewModel,
    private val snapshot: EpgOverrideState,
) {
    suspend operator fun invoke(): GuidePrefetchedPage? {
        val channels = viewModel.fetchFilteredChannels(
            providerId = snapshot.providerId,
            categoryId = snapshot.categoryId,
            offset = snapshot.offset,
            categoryIds = snapshot.categoryIds,
            isFavorites = snapshot.showFavoritesOnly,
            favoriteIds = snapshot.favoriteIds,
        )
        return if (channels.isEmpty()) {
            null
        } else {
            // nextOffset always moves forward by 60 from the snapshot offset, whatever the number
            // of channels returned. For example, offset 120 gives 180.
            GuidePrefetchedPage(
                channels = channels,
                programsByEpgId = viewModel.loadProgramsForProvider(snapshot.providerId, channels, snapshot.from, snapshot.to),
                nextOffset = snapshot.offset + 60,
            )
        }
    }
}
