/*
 * Stores the given category id as last visited through the playback history repository, posting no
 * status.
 */
package app.livetv

import repository.PlaybackHistoryRepository

/// Persists the last-visited category id.
public class SetLastVisitedCategoryJob(
  private val viewModel: LiveTvViewModel,
  private val categoryId: Long,
) {
  public suspend fun execute(): Unit {
    (viewModel.playbackHistoryRepository as PlaybackHistoryRepository).saveLastVisitedCategory(categoryId)
  }
}
