/*
 * Looks up a live channel by name for the current provider through the favorite store and posts a
 * localized status.
 */
package app.livetv

import repository.FavoriteRepositoryImpl as FavoriteStore
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

/// Resolves a provider channel id from a channel name and updates the status line.
public class ResolveProviderChannelJob(
  private val channelName: String,
  private val viewModel: LiveTvViewModel,
) {
  public suspend fun execute(): Unit {
    // Provider id falls back from the state's provider, to selectedProviderId, to the first
    // current source provider id; with none of these, only a connect-provider message is posted.
    val providerId = viewModel.state.value.provider?.id
      ?: viewModel.state.value.selectedProviderId
      ?: currentSourceProviderIds(viewModel).firstOrNull()
    if (providerId == null) {
      viewModel.state.update { it.copy(statusMessage = viewModel.application.getString(R.string.status_connect_provider_before_channel_id)) }
      return
    }
    (viewModel.favoriteRepository as FavoriteStore).resolveChannel(providerId, channelName, ContentType.LIVE)
    viewModel.state.update {
      it.copy(statusMessage = viewModel.application.getString(R.string.status_resolved_channel_id, channelName))
    }
  }
}
