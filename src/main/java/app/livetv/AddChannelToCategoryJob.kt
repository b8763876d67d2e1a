/*
 * Files the channel as a live favorite in the category, clears the selection, then posts a status
 * naming both.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

/// Adds a channel to a custom favorite category and posts status.
public class AddChannelToCategoryJob(
  private val category: Category,
  private val viewModel: LiveTvViewModel,
  private val channel: Channel,
) {
  /**
   * The category id is sent negated, so category 7 becomes favorite category -7; selection and
   * status change only after addFavorite returns.
   */
  public suspend fun execute(): Unit {
    (viewModel.favoriteRepository as FavoriteStore).addFavorite(
      providerId = channel.providerId,
      contentId = channel.id,
      contentType = ContentType.LIVE,
      favoriteCategoryId = -category.id,
    )
    viewModel.clearSelection()
    viewModel.state.update { it.copy(statusMessage = "Added ${channel.name} to ${category.name}") }
  }
}
