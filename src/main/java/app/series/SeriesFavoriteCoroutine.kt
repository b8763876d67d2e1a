package app.series

import app.playback2.PlaybackUtils
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SeriesFavoriteCoroutine(
    private val series: Series,
    private val viewModel: SeriesViewModel,
) : suspend (CoroutineScope) -> Unit {

    // Clears the favorite flag for the series and shows the un-favorited copy.
    override suspend fun invoke(scope: CoroutineScope) {
        // false is passed as the requested state, and the call completes before the state changes.
        PlaybackUtils.requestStreamSuspend(
            series.providerId,
            series.id,
            ContentType.SERIES,
            false,
            viewModel.favoritesRepo,
        )
        // Copies the current detailSeries, only while it is still the same series, so other
        // changes to detailSeries are kept.
        viewModel.uiState.update { state ->
            val current = state.detailSeries
            if (current != null && current.id == series.id) {
                state.copy(detailSeries = current.copy(isFavorite = false))
            } else {
                state
            }
        }
    }
}
