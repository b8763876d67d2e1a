/*
 * Removes the channel's live favorite entry, clears the selection and posts a localized status
 * naming the channel.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

/// Removes a live channel from favorites and posts status.
public class ChannelFavoriteRemover(
  private val viewModel: LiveTvViewModel,
  private val channel: Channel,
) {
  /**
   * A null favoriteCategoryId is passed rather than a category id, unlike the per-category removal
   * job; the status is posted only after removeFavorite returns.
   */
  public suspend fun execute(): Unit {
    (viewModel.favoriteRepository as FavoriteStore).removeFavorite(
      providerId = channel.providerId,
      contentId = channel.id,
      contentType = ContentType.LIVE,
      favoriteCategoryId = null,
    )
    viewModel.clearSelection()
    viewModel.state.update {
      it.copy(statusMessage = viewModel.application.getString(R.string.status_removed_channel, channel.name))
    }
  }
}
