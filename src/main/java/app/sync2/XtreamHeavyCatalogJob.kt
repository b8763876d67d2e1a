/*
 * Requests one category's page from the HEAVY_CATALOG endpoint with default RequestOptions,
 * decoding it as XtreamPage. The caller's suspend callback is passed through as block.
 */
package app.sync2

import app.dto.XtreamPage
import app.network.RequestOptions
import com.evvonia.data.remote.xtream.XtreamEndpoint

/**
 * Fetches an Xtream catalog page for [categoryId] through the heavy-catalog endpoint.
 */
class XtreamHeavyCatalogJob(
    private val owner: PlaybackUiState,
    private val categoryId: String,
) {

    suspend fun run(scope: suspend (Any?) -> Any?): Any? {
        return owner.client.fetchCatalog(
            categoryId = categoryId,
            endpoint = XtreamEndpoint.HEAVY_CATALOG,
            options = RequestOptions(),
            serializer = XtreamPage.serializer(),
            block = scope,
        )
    }
}
