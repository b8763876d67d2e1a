/*
 * Fetches one page of a Stalker category for a content type, running the client call through the
 * source's runForProvider for this provider. The attempt is stored next to the outcome so each
 * Result stays tied to the category and page that asked for it.
 */
package app.sync2

import com.evvonia.data.remote.stalker.StalkerClient
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider

class StalkerPageFetchJob(
    private val attempt: app.sync2.StalkerCategoryFetchAttempt,
    private val syncManager: app.sync2.CatalogSource,
    private val provider: Provider,
    private val stalkerClient: StalkerClient,
    private val contentType: ContentType
) {

    suspend operator fun invoke(): StalkerCategoryFetchResult {
    return StalkerCategoryFetchResult(
                attempt = attempt,
                result = syncManager.runForProvider(provider) {
                    stalkerClient.fetchStalkerCategoryPage(
                        type = contentType,
                        category = attempt.category,
                        hydration = attempt.hydration,
                        page = attempt.nextPage
                    )
                }
            )
    }
}
