/*
 * Runs an import for a URL through the repository's importer. It sets the importing flag before
 * the call and clears it on both outcomes.
 */
package app.sync5

import app.epg.EpgRepository
import app.library.ImportFailure
import app.library.ImportRequest
import app.library.ImportSuccess
import kotlinx.coroutines.flow.update

suspend fun importSource(repository: EpgRepository, url: String) {
    repository.uiState.update { it.copy(importing = true) }
    // On success the source, label and details are filled in. On failure those fields are left as
    // they were, and only the message is set with an "Import failed: " prefix.
    when (val result = repository.importer.runImport(ImportRequest(url))) {
        is ImportSuccess -> repository.uiState.update { it.copy(
            importing = false,
            importSource = result.source,
            importLabel = result.name,
            importDetails = result.summary
        ) }
        is ImportFailure -> repository.uiState.update { it.copy(
            importing = false,
            settingsMessage = "Import failed: " + result.message
        ) }
    }
}
