/*
 * Builds an observed-quality sample from a video format and, for positive channel ids, hands its
 * storage to a background job.
 */
package app.playback2

import app.library.flow.qualityFlow
import app.library.flow.recordObservedQuality
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.LiveChannelObservedQuality
import com.evvonia.domain.model.VideoFormat
import kotlinx.coroutines.flow.first

internal suspend fun PlayerViewModel.updateChannelQuality(channelId: Long, format: VideoFormat) {
    // Reads only the current stored map value; a channel with no entry gives null, so the success
    // count starts at 1, while a previous count of 4 becomes 5.
    val previous = settings.qualityFlow.first()[channelId]
    val sample = LiveChannelObservedQuality(
        format.width,
        format.height,
        format.bitrate,
        format.frameRate,
        (previous?.successCount ?: 0) + 1,
        System.currentTimeMillis(),
    )
    // Ids of zero or below are skipped, though the stored map is still read and the sample is
    // still built.
    if (channelId > 0) {
        RepositoryScope.forContext(settings.context).runInBackground {
            settings.recordObservedQuality(channelId, sample)
        }
    }
}
