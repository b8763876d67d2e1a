/*
 * Fetches batches for many categories in parallel, then saves everything the successful fetches
 * returned. Each category runs a ProviderFetcher in its own async job. Once all have finished,
 * list data from Success results is flattened and, if non-empty, stored and then marked complete
 * for the provider. The per-category results are then returned as a map.
 */
package app.sync

import app.domain.repository.SyncCategory
import app.sync2.CatalogSource
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ProviderResultCollector(
    private val categories: List<SyncCategory>,
    private val repository: CatalogSource,
    private val providerId: Long,
    private val limit: Int,
    private val credentials: Result.Success<*>,
) : suspend (CoroutineScope) -> Map<SyncCategory, Any?> {

    override suspend fun invoke(scope: CoroutineScope): Map<SyncCategory, Any?> {
        // At most four categories are fetched at the same time
        val dispatcher = Dispatchers.IO.limitedParallelism(4)
        val deferreds = categories.map { category ->
            scope.async(dispatcher, block = ProviderFetcher(category, repository, providerId, limit, credentials))
        }
        // awaitAll throws if any fetch fails, so nothing is stored in that case.
        val results = deferreds.awaitAll()

        // Non-Success results add nothing; Success data must be a list or null, since any other
        // type fails the cast.
        val xtreamResults = results.mapNotNull { pair ->
            val success = pair.second as? Result.Success<*>
            success?.data as List<*>?
        }

        val stubs = xtreamResults.flatten()
        if (stubs.isEmpty()) {
            // With no items, storeBatch and completeBatch are both skipped.
            return results.toMap()
        }

        repository.storeBatch(providerId, stubs)
        repository.completeBatch(providerId)
        // toMap keeps the last pair when a category appears twice.
        return results.toMap()
    }
}
