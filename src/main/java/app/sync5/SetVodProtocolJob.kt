package app.sync5

import app.library.flow.setVodProtocol
import app.support.AppHelpers
import app.library.flow.RepositoryScope

public suspend fun MainViewModel.setVodProtocolJob(protocolMode: com.evvonia.domain.model.VodHttpProtocolMode) {
    // The write runs in the scope registered for the preferences data store.
    AppHelpers.runInBackground(
        managedScope = RepositoryScope.scopeFor(this.preferencesRepository.dataStore),
        action = setVodProtocol(protocolMode),
    )
}
