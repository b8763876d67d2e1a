/*
 * Runs one Stalker catalog indexing pass for a provider. It defers while playback is active, then
 * loads the provider and decrypts its password. CatalogSource then picks which content type to
 * index, and the pass syncs that type. On success it finishes and sweeps the provider. On failure
 * it records the sync status and returns an error.
 */
package app.sync2

import android.util.Log
import app.mapper.toDomain
import com.evvonia.data.remote.stalker.ActivePlaybackTracker
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import java.io.IOException

class StalkerCatalogSyncJob(
    private val providerId: Long,
    private val syncService: CatalogSource,
    private val forceSync: Boolean,
    private val type: ContentType,
    private val maxConcurrency: Int?,
    private val block: (suspend () -> Unit)
) {

    suspend fun run(): Result<Unit> {
        val playbackDelayMs = ActivePlaybackTracker.recheckDelayMillis(providerId)
        if (playbackDelayMs > 0L) {
            Log.i(
                "SyncManager",
                "Deferring Stalker catalog work for provider $providerId because playback is active.",
            )
            // The delay is rounded up to whole seconds: 1500 ms gives (1500+999)/1000 = 2 s, and 1
            // ms gives 1 s.
            syncService.scheduleRetry(providerId, ((playbackDelayMs + 999L) / 1000L).coerceAtLeast(1L), forceSync)
            // A deferral counts as success, so the caller sees no failure.
            return Result.success(Unit)
        }
        val encrypted =
            syncService.providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
        // Providers of any other type finish successfully without doing any work.
        if (encrypted.type != ProviderType.STALKER_PORTAL) return Result.success(Unit)
        val provider =
            encrypted.copy(password = syncService.credentialCrypto.decryptIfNeeded(encrypted.password)).toDomain()
        val stalkerClient = syncService.buildStalkerClient(provider)
        val candidate =
            syncService.stalkerCatalogDecision(provider, stalkerClient, type, forceSync, System.currentTimeMillis())
        val selectedType = candidate.contentType
        if (selectedType == null) {
            Log.i("SyncManager", "Stalker catalog worker skipped provider $providerId: ${candidate.reason}")
            val retryDelay = candidate.retryDelaySeconds
            // A positive delay schedules a non-forced retry; zero or less sweeps the provider
            // instead.
            if (retryDelay > 0) syncService.scheduleRetry(providerId, retryDelay, false)
            else syncService.sweepStalkerProvider(provider)
            return Result.success(Unit)
        }
        Log.i(
            "SyncManager",
            "Stalker catalog worker selected ${selectedType.name} for provider $providerId: ${candidate.reason}",
        )
        val failures = mutableListOf<String>()
        val caught = mutableListOf<Throwable>()
        var recoverable = true
        // A null limit gives 32 requests, and zero or a negative limit is raised to 1.
        val requestConcurrency = maxConcurrency?.coerceAtLeast(1) ?: 32
        // Any exception from the sync becomes a value, so the status recording below runs instead
        // of the exception propagating.
        val error = runCatching {
            syncService.syncStalkerCatalog(provider, stalkerClient, selectedType, requestConcurrency, block)
        }.exceptionOrNull()
        error?.let { err ->
            caught += err
            val failureStart = System.currentTimeMillis()
            val reason = syncService.describeFailure(err)
            syncService.recordSyncStatus(
                providerId,
                selectedType.name,
                reason,
                failureStart,
                lastFailureAt = failureStart,
                errorMessage = syncService.errorMapper.describe(err),
            )
            // Only the reason "FAILED_PERMANENT" marks the failure as not recoverable.
            recoverable = reason != "FAILED_PERMANENT"
            // The type name is title-cased for the message, for example "MOVIE" becomes "Movie
            // indexing failed: …".
            failures += selectedType.name.lowercase().replaceFirstChar { it.uppercaseChar() } + " indexing failed: ${syncService.errorMapper.describe(err)}"
        }
        if (failures.isEmpty()) {
            syncService.finishProvider(provider, stalkerClient)
            syncService.sweepStalkerProvider(provider)
            return Result.success(Unit)
        }
        val cause = caught.lastOrNull()
        // A recoverable failure is wrapped in IOException and any other in IllegalStateException.
        // Both carry the joined messages and the last caught throwable as cause.
        val replacement = if (recoverable) IOException(failures.joinToString("; "), cause)
        else IllegalStateException(failures.joinToString("; "), cause)
        return Result.error(failures.first(), replacement)
    }
}
