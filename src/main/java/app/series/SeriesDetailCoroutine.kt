/*
 * Resolves playback for one series, then shows it in the detail player with the returned stream
 * URL.
 */
package app.series

import app.playback2.PlaybackUtils
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SeriesDetailCoroutine(
    private val series: Series,
    private val viewModel: SeriesViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // DispatchLambda(4) is the copy function that sets isFavorite on the Series.
        val withResume = PlaybackUtils.resolveStreamsSuspend(
            series,
            series.providerId,
            series.id,
            ContentType.SERIES,
            viewModel.favoritesRepo,
            DispatchLambda(4),
        )
        // The item is cast back to Series, so any other type throws here.
        viewModel.uiState.update {
            it.copy(
                detailSeries = withResume.item as Series,
                detailStreamUrl = withResume.streamUrl,
                detailShowPlayer = true,
            )
        }
    }
}
