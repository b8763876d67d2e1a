/*
 * Fetches one category's batch from the catalog source and returns it with that category, so a
 * caller running many of these at once can tell which result belongs to which category.
 */
package app.sync

import app.domain.repository.SyncCategory
import app.sync2.CatalogSource
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope

internal class ProviderFetcher(
    private val category: SyncCategory,
    private val repository: CatalogSource,
    private val providerId: Long,
    private val limit: Int,
    private val credentials: Result.Success<*>,
) : suspend (CoroutineScope) -> Pair<SyncCategory, Any?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<SyncCategory, Any?> {
        // The credentials' data must be an XtreamMapper, or the cast throws before any fetch
        // starts.
        val result = repository.fetchBatch(providerId,
            category.id,
            category.name,
            limit,
            credentials.data as XtreamMapper)
        return Pair(category, result)
    }
}
