/*
 * Rebuilds an Xtream provider's catalog and series index. After checking the provider and
 * decrypting its password, it reloads everything on the IO dispatcher in replace mode and
 * announces each stage through the session. Warnings from a partial index rebuild make the final
 * status PARTIAL. Cancellation clears the active-job entry and rethrows, while any other exception
 * records ERROR and returns an error result.
 */
package app.sync2

import android.util.Log
import app.mapper.toDomain
import app.sync5.SyncSession
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.SyncState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class RebuildXtreamIndex(private val syncManager: CatalogSource,
                                  private val providerId: Long,
                                  private val jobControl: SyncSession) {

  suspend operator fun invoke(): Result<Unit> {
    // A missing provider returns an error before any sync state is touched.
    val providerEntity = syncManager.providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
    if (providerEntity.type != ProviderType.XTREAM_CODES) {
        return Result.error("Index rebuild is only available for Xtream providers")
    }

    // Only the domain copy gets the decrypted password; the loaded entity itself is not modified.
    val provider = providerEntity
        .copy(password = syncManager.credentialCrypto.decryptIfNeeded(providerEntity.password))
        .toDomain()

    syncManager.setSyncState(providerId, SyncState.Syncing("Preparing index rebuild..."))
    val startedAt = System.currentTimeMillis()
    val warnings = mutableListOf<String>()

    return try {
        // The steps run in this order: categories are deleted, the live and movie catalogs are
        // reloaded, then the series index is rebuilt from those categories.
        withContext(Dispatchers.IO) {
            (syncManager.providerDao).deleteCategoriesForProvider(providerId)
            jobControl.nextStage("Reloading live categories...")
            // If the catalog sync is null, error() throws an IllegalStateException, which the
            // generic handler below turns into ERROR status.
            syncManager.xtreamCatalogSync
                ?.syncLiveCatalog(provider, providerId, SyncWaveMode.REPLACE)
                ?: error("Xtream catalog sync unavailable for provider $providerId")

            jobControl.nextStage("Reloading movie categories...")
            syncManager.xtreamCatalogSync
                ?.syncVodCatalog(provider, providerId, SyncWaveMode.REPLACE)
                ?: error("Xtream catalog sync unavailable for provider $providerId")

            jobControl.nextStage("Rebuilding series index...")
            // A null index store or any non-Partial result adds no warnings, so the rebuild then
            // ends as SUCCESS.
            val indexResult = (syncManager.indexStore?.rebuildIndexFromCategories(provider, providerId, SyncWaveMode.REPLACE))
            if (indexResult is IndexRebuildResult.Partial) {
                warnings += indexResult.warnings
            }
        }

        // Example: two warnings give PARTIAL, and none gives SUCCESS.
        val finalState = when (warnings.size) {
            0 -> "SUCCESS"
            else -> "PARTIAL"
        }
        syncManager.updateSyncStatus(providerId, finalState)
        syncManager.setSyncState(
            providerId,
            if (warnings.isEmpty()) SyncState.Success() else SyncState.Partial("Index rebuild queued with warnings", warnings)
        )
        Result.success(Unit)
    } catch (cancellation: CancellationException) {
        // Drop the provider from the active-job map before propagating cancellation.
        syncManager.jobTracker.activeJobs.update { current -> current - providerId }
        // Rethrowing keeps cancellation propagating, and no ERROR status is written in this case.
        throw cancellation
    } catch (error: Exception) {
        val message = syncManager.errorFormatter.userMessage("Index rebuild failed", error)
        Log.e("SyncManager", "Xtream index rebuild failed for provider $providerId: ${syncManager.errorFormatter.describe(error)}")
        syncManager.updateSyncStatus(providerId, "ERROR")
        syncManager.setSyncState(providerId, SyncState.Error(message, error))
        Result.error(message, error)
    }
  }

}
