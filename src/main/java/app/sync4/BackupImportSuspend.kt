/*
 * Runs a backup import as a suspend block: it sends the source and plan to the controller's
 * importer and refreshes on success. It then checks whether any providers exist and writes one
 * state update that stops loading, sets the success flag and error text, and resets the plan.
 */
package app.sync4

import app.library.ImportBackupCommand
import app.library.ImportBackupResult
import app.recording.BackupImportPlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

private class BackupImportSuspend(
    private val viewModel: ProviderController,
    private val backupSource: String,
    private val backupOptions: BackupImportPlan,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.importer(
            ImportBackupCommand(
                source = backupSource,
                options = backupOptions,
            ),
        )
        if (result is ImportBackupResult.Success) {
            viewModel.refreshAfterImport()
        }
        // True only for a Success whose first provider emission is non-empty; first() suspends
        // until the flow emits once.
        val importedProvider: Boolean = when (result) {
            is ImportBackupResult.Success -> viewModel.channelUpdater.observeProviders()
                .first()
                .isNotEmpty()
            is ImportBackupResult.Failure -> false
        }
        viewModel.state.update { state ->
            state.copy(
                isLoading = false,
                backupImportSuccess = importedProvider,
                error = when {
                    result is ImportBackupResult.Failure -> "Import failed: ${result.message}"
                    // Example: a Success with an empty provider list makes importedProvider false,
                    // so this message is set.
                    !importedProvider -> "Backup imported, but it did not add any providers."
                    else -> null
                },
                backupImportPlan = BackupImportPlan(),
            )
        }
        return Unit
    }
}
