package com.evvonia.data.remote.xtream

import com.evvonia.domain.model.Series
import dto.XtreamSeriesItem
import kotlin.jvm.internal.Ref

// Maps one series item into the buffer and hands a copy to onBatch once batchSize is reached.
private suspend fun seriesBatchStep(
    mapper: XtreamMapper,
    resolvedAdultCategoryIds: Set<Long>,
    buffer: MutableList<Series>,
    acceptedCount: Ref.IntRef,
    batchSize: Int,
    onBatch: suspend (List<Series>) -> Unit,
    item: XtreamSeriesItem,
) {
    // A null mapping result is skipped and not counted.
    val series = mapper.mapSeries(item, resolvedAdultCategoryIds) ?: return
    buffer += series
    acceptedCount.element++
    if (buffer.size >= batchSize) {
        // onBatch gets a copy because the buffer is cleared right after. A final partial batch
        // stays in the buffer for the caller.
        onBatch(buffer.toList())
        buffer.clear()
    }
}
