package app.series

import kotlinx.coroutines.flow.first

/** Resolves [ids] to the repository's current series snapshot. */
internal suspend fun SeriesViewModel.loadSeriesByIds(ids: List<Long>) =
    seriesRepository.observeByIds(ids).first()
