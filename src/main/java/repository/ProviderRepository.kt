package repository

import android.content.Context
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.Flow

/** The saved providers (DI binding 35): which is active, their guide's short EPG, sync and removal. */
interface ProviderRepository {
    /** The application context (the settings writers reach the settings store through it). */
    val context: Context

    /** The active provider, or null while none is. */
    val activeProvider: Flow<Provider?>

    fun observeActiveProvider(): Flow<Provider?>

    /** The active provider as it changes (the library and detail screens' name for [observeActiveProvider]). */
    fun providerUpdates(): Flow<Provider?> = observeActiveProvider()

    fun observeActiveProviderId(): Flow<Long?>

    /** Every saved provider, in the order they were added. */
    fun observeProviders(): Flow<List<Provider>>

    /** The providers marked active (at most one). */
    fun getActiveProviders(): Flow<List<Provider>>

    suspend fun getProvider(id: Long): Provider?

    /**
     * The provider's short EPG of each requested channel, at most [concurrency] requests at once;
     * a channel whose request failed maps to an error. Only Xtream and Stalker providers have one.
     */
    suspend fun getShortEpg(providerId: Long, requests: List<EpgKey>, concurrency: Int = 6): Map<EpgKey, Result<List<Program>>>

    /** [getShortEpg] under the name the guide calls it by. */
    suspend fun fetchBatch(providerId: Long, requests: List<EpgKey>, concurrency: Int = 6): Map<EpgKey, Result<List<Program>>> =
        getShortEpg(providerId, requests, concurrency)

    /** Syncs the provider's catalogue now ([force]) or when it is due; an error result carries the message. */
    suspend fun syncProvider(providerId: Long, force: Boolean = false): Result<Unit>

    /** Syncs the provider's catalogue when it is due. */
    suspend fun refreshProvider(providerId: Long): Result<Unit>

    /** Makes [providerId] the one active provider and the live TV source. */
    suspend fun activateProvider(providerId: Long): Result<Unit>

    /** Removes the provider with everything stored for it (catalogue, guide, favourites, history, reminders, recordings). */
    suspend fun deleteProvider(providerId: Long): Result<Unit>

    /** Renames the provider. */
    suspend fun updateMergedProviderDisplayName(providerId: Long, name: String): Result<Unit>

    /**
     * Signs in to the provider's server as [provider]'s entry says (the Xtream account, the Stalker
     * device and account, the M3U playlist's first lines); throws the client's failure when the
     * server refuses or cannot be reached.
     */
    suspend fun checkProvider(provider: Provider)

    /**
     * Stores [provider] (a new entry when its id is 0, else over the stored entry, keeping what the
     * form does not carry), makes it the active provider and returns it as stored.
     */
    suspend fun saveProvider(provider: Provider): Provider

    /**
     * Runs the catalogue sync of [providerId] (null: every active provider that is due) through
     * ProviderSyncWorker and waits for it to end, handing the sync's status lines to [onProgress].
     * A sync that failed, or that WorkManager is to retry later, is an error result.
     */
    suspend fun runProviderSync(providerId: Long?, onProgress: (String) -> Unit): Result<Unit>
}

/** One channel of a short-EPG request: its XMLTV id (may be blank) and its stream id. */
data class EpgKey(val epgChannelId: String?, val streamId: Long)
