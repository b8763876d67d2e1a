/*
 * Removes the channel's live favorite from one category, clears the selection and posts a status
 * naming channel and category.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

/// Removes a channel from a custom favorite category and posts status.
public class RemoveChannelFromCategoryJob(
  private val category: Category,
  private val viewModel: LiveTvViewModel,
  private val channel: Channel,
) {
  /**
   * The category id is negated, so category 3 is removed as -3; if removeFavorite throws,
   * selection and status stay unchanged.
   */
  public suspend fun execute(): Unit {
    (viewModel.favoriteRepository as FavoriteStore).removeFavorite(
      providerId = channel.providerId,
      contentId = channel.id,
      contentType = ContentType.LIVE,
      favoriteCategoryId = -category.id,
    )
    viewModel.clearSelection()
    viewModel.state.update { it.copy(statusMessage = "Removed ${channel.name} from ${category.name}") }
  }
}
