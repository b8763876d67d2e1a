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
        // Copies the series captured at construction, not the current detailSeries, so other
        // changes to detailSeries are overwritten.
        viewModel.uiState.update { state ->
            state.copy(detailSeries = series.copy(isFavorite = false))
        }
    }
}
