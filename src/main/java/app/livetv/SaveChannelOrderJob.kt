/*
 * Saves the on-screen order of channels for a category by matching them to stored entries and
 * writing those entries in that order.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/// Persists the channel order for the given favorite category.
public class SaveChannelOrderJob(
  private val category: Category,
  private val viewModel: LiveTvViewModel,
  private val channels: List<Channel>,
) : suspend (CoroutineScope) -> Unit {
  /** Launched as the reorder's save (ViewModelActionTask 5). */
  override suspend fun invoke(scope: CoroutineScope) = execute()

  public suspend fun execute(): Unit {
    try {
      // -999 marks the "All" category, which has no favorite category id
      val categoryId = if (category.id == -999L) null else -category.id
      val saveSourceProviderIds = currentSourceProviderIds(viewModel)
      val existing = if (categoryId == null) {
        viewModel.observeLiveChannels(saveSourceProviderIds).first()
      } else {
        (viewModel.favoriteRepository as FavoriteStore).observeFavorites(categoryId).first()
      }
      // If two entries share a contentId, the later one wins.
      val byContentId = existing.associateBy { it.contentId }
      // Keeps the order of channels and drops any channel with no stored entry; for channels A, B,
      // C where only A and C are stored, [A, C] is saved.
      val ordered = channels.mapNotNull { byContentId[it.id] }
      (viewModel.favoriteRepository as FavoriteStore).saveOrder(ordered)
      viewModel.state.update { it.copy(statusMessage = "Channel order saved") }
    } catch (error: Exception) {
      viewModel.state.update { it.copy(statusMessage = "Failed to save channel order") }
    }
  }
}
