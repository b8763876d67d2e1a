/*
 * Passes an empty set to setCategoryPinnedForAll for the profile's live content through the view
 * model's preferences repository.
 */
package app.livetv

import com.evvonia.domain.model.ContentType

internal class RefreshLiveChannels(
    private val viewModel: LiveTvViewModel,
    private val profileId: Long,
) {
    suspend operator fun invoke() {
        viewModel.preferencesRepository.setCategoryPinnedForAll(
            profileId,
            ContentType.LIVE,
            emptySet(),
        )
    }
}
