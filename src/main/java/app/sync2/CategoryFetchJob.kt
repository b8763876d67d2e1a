/*
 * Forwards the stored category id and the given callback to the syncer source's page fetch and
 * returns that result unchanged.
 */
package app.sync2

class CategoryFetchJob(
    private val syncer: app.sync2.CatalogSyncer,
    private val categoryId: String
) {

    suspend operator fun invoke(callback: suspend (Any?) -> Unit): Any? {
    return syncer.source.fetchCategoryPage(categoryId, callback)
    }
}
