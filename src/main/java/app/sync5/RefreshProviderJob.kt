/*
 * Runs a RefreshProviderBlock for the given provider id, which may be null, within the context
 * that ContextProvider builds from the preferences repository's dao.
 */
package app.sync5

import app.library.flow.ContextProvider
import app.library.flow.RefreshProviderBlock
import app.support.AppHelpers

class RefreshProviderJob(
    private val repository: MainViewModel,
    private val providerId: Int?
) {
    suspend operator fun invoke() {
        AppHelpers.runWithin(
            scope = ContextProvider.contextFor(this.repository.preferencesRepository.dao),
            block = RefreshProviderBlock(providerId = providerId)
        )
    }
}
