/*
 * Lets callers map raw catalog items through one function object, where a null result means the
 * item is dropped. Each item is cast to the type that kind expects, outside any catch, so a
 * mismatched item throws ClassCastException. Movie and series mapping errors reach the caller;
 * only the two live kinds recover.
 */
package com.evvonia.data.remote.xtream

import android.util.Log
import dto.XtreamLiveRow
import dto.XtreamSeriesItem
import dto.XtreamStreamItem

// Maps one catalog item to its domain model; kind selects movie (0), live stream (1),
// live row (2) or series (any other value). Live items that fail to map are logged and skipped.
internal class XtreamMappingFunction(
    private val parser: XtreamMapper,
    private val resolvedCategoryIds: Set<Long>,
    private val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? =
        when (kind) {
            // A mapMovie exception is not caught here and reaches the caller.
            0 -> parser.mapMovie(item as XtreamStreamItem, resolvedCategoryIds)
            1 -> {
                val stream = item as XtreamStreamItem
                // runCatching catches any Throwable, so a bad live item yields null, just as if
                // the mapper had returned null.
                runCatching { parser.mapLiveStream(stream, resolvedCategoryIds) }
                    .onFailure { error ->
                        Log.w(
                            "XtreamProvider",
                            "Skipping malformed live item ${stream.streamId()}: ${MessageSanitizer.sanitize(error.message ?: "mapping failed")}",
                        )
                    }.getOrNull()
            }
            2 -> {
                val row = item as XtreamLiveRow
                runCatching { parser.mapLiveRow(row, resolvedCategoryIds) }
                    .onFailure { error ->
                        Log.w(
                            "XtreamProvider",
                            "Skipping malformed live row ${row.rowId()}: ${MessageSanitizer.sanitize(error.message ?: "mapping failed")}",
                        )
                    }.getOrNull()
            }
            else -> parser.mapSeries(item as XtreamSeriesItem, resolvedCategoryIds)
        }
}
