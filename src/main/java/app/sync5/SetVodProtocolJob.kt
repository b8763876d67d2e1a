/*
 * Stores the VOD HTTP protocol mode by running setVodProtocol with the context that
 * RepositoryScope gives for the view model's preferences data store.
 */
package app.sync5

import app.library.flow.setVodProtocol
import kotlinx.coroutines.withContext
import app.library.flow.RepositoryScope

public suspend fun MainViewModel.setVodProtocolJob(protocolMode: com.evvonia.domain.model.VodHttpProtocolMode) {
    withContext(
        context = RepositoryScope.scopeFor(this.preferencesRepository.dataStore),
        block = setVodProtocol(protocolMode),
    )
}
