package com.evvonia.data.remote.xtream

import com.evvonia.domain.model.Movie
import dto.XtreamStreamItem
import kotlin.jvm.internal.Ref

// Maps one stream item into the buffer and hands a copy to onBatch once batchSize is reached.
private suspend fun movieBatchStep(
    mapper: XtreamMapper,
    resolvedAdultCategoryIds: Set<Long>,
    buffer: MutableList<Movie>,
    acceptedCount: Ref.IntRef,
    batchSize: Int,
    onBatch: suspend (List<Movie>) -> Unit,
    item: XtreamStreamItem,
) {
    // A null mapping result is skipped and not counted.
    val movie = mapper.mapMovie(item, resolvedAdultCategoryIds) ?: return
    buffer += movie
    acceptedCount.element++
    if (buffer.size >= batchSize) {
        // A copy is passed because the buffer is cleared right after. Leftovers below batchSize
        // stay buffered.
        onBatch(buffer.toList())
        buffer.clear()
    }
}
