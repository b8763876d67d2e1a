package app.series

import kotlinx.coroutines.flow.first

/** Resolves [ids] to the repository's current series snapshot. */
internal suspend fun LibraryViewModel2.loadSeriesByIds(ids: List<Long>) =
    seriesRepository.observeSeriesByIds(ids).first()
