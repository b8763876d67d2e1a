/*
 * Sets the player view model's shown title and source title, and may start resuming a series
 * episode. The alternate title replaces title only when ContentRules.hasTimeWindow accepts the
 * type and bounds and altTitle is not null or blank. When channelId is positive, a SERIES_EPISODE
 * with positive episode and season ids launches EpisodeResumeTask in the view model's scope.
 */
package app.playback2

import androidx.lifecycle.viewModelScope
import app.content.ContentRules
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.launch

class EpisodeTitleUpdater(
    private val owner: PlayerViewModel,
    private val title: String,
    private val sourceTitle: String,
    private val contentType: String,
    private val episodeId: Long?,
    private val seasonId: Long,
    private val minTime: Long?,
    private val maxTime: Long?,
    private val altTitle: String?,
    private val duration: Long?,
    private val startOffset: Int?,
    private val endOffset: Int?
) {
    fun run() {
        // A null episode id becomes -1, which fails the positive-id check below, so no resume task
        // starts.
        val resolvedEpisodeId: Long = episodeId ?: -1L
        owner.displayTitle =
            if (ContentRules.hasTimeWindow(contentType, minTime, maxTime)) altTitle?.takeUnless { it.isBlank() } ?: title else title
        // Publishes the chosen title to the state holder as well as storing it in displayTitle.
        owner.displayTitleState.value = owner.displayTitle
        owner.sourceTitle = sourceTitle
        if (owner.channelId > 0L) {
            // A zero or negative duration is passed on as null.
            val durationMs: Long? = duration?.takeIf { it > 0 }
            // Unknown content types are treated as live.
            val type2: ContentType = try {
                ContentType.valueOf(contentType)
            } catch (e: Exception) {
                ContentType.LIVE
            }
            if (type2 == ContentType.SERIES_EPISODE && resolvedEpisodeId > 0L && seasonId > 0L) {
                val channelId = owner.channelId
                owner.viewModelScope.launch(
                    block = EpisodeResumeTask(
                        resolvedEpisodeId,
                        seasonId,
                        durationMs,
                        startOffset,
                        endOffset,
                        owner,
                        channelId,
                        null
                    )
                )
            }
        }
    }
}
