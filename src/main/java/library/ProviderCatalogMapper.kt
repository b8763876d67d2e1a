package library

import app.library.M3uPlaylistRequest
import app.library.ProviderEntryDetails
import app.library.ProviderSetupResult
import app.library.StalkerLoginRequest
import app.library.SyncFailure
import app.library.SyncMessage
import app.library.SyncSaved
import app.library.SyncSuccess
import app.library.XtreamConnectRequest
import app.security.CredentialStorageException
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import java.io.File
import java.io.InputStream
import java.net.URI
import java.security.GeneralSecurityException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import recording.RemoteSource
import repository.ProviderRepository

/** A saved provider and whether its catalogue has been synced at least once. */
data class ProviderCatalog(val provider: Provider, val synced: Boolean)

/**
 * The saved providers as catalogues (built per ViewModel, SwitchingProvider2 cases 12 and 17): each
 * provider with whether its catalogue is in the library yet. [source] holds the entries imported
 * as text, which provider setup adds.
 *
 * Provider setup's connect, login and playlist add (PlaylistViewModel.sync) check the entry against
 * its server, store it as the active provider, then run the first catalogue sync through
 * ProviderSyncWorker (the scan step, [scan]). The form's details that no request carries go in
 * [entryDetails] first.
 */
class ProviderCatalogMapper(val source: RemoteSource, val providers: ProviderRepository) {
    fun catalogs(): Flow<List<ProviderCatalog>> =
        providers.observeProviders().map { list -> list.map { ProviderCatalog(it, it.lastSyncedAt > 0L) } }

    /** Name, HTTP user agent and headers, and the Stalker fields of the request sent next. */
    var entryDetails = ProviderEntryDetails()

    suspend fun connect(request: XtreamConnectRequest, progress: (String) -> Unit): ProviderSetupResult {
        val server = request.serverUrl.ifBlank { request.inputUrl }
        if (!isWebAddress(server)) return SyncMessage("Enter the server address, for example http://example.com:8080")
        if (request.username.isBlank()) return SyncMessage("Enter the username")
        val existing = try {
            existingProvider(request.existingProviderId)
        } catch (e: CredentialStorageException) {
            return SyncFailure(e.message.orEmpty(), e)
        }
        val password = request.password.ifEmpty { existing?.password.orEmpty() }
        if (password.isEmpty()) return SyncMessage("Enter the password")
        val details = entryDetails
        val provider = (existing ?: Provider(id = 0L, name = "", type = ProviderType.XTREAM_CODES)).copy(
            name = details.name.ifBlank { hostOf(server) },
            type = ProviderType.XTREAM_CODES,
            serverUrl = server,
            username = request.username,
            password = password,
            httpUserAgent = details.httpUserAgent,
            httpHeaders = details.httpHeaders,
            epgSyncMode = request.epgSyncMode,
            xtreamLiveSyncMode = request.xtreamLiveSyncMode,
        )
        return checkSaveAndScan(provider, progress)
    }

    suspend fun login(request: StalkerLoginRequest, progress: (String) -> Unit): ProviderSetupResult {
        if (!isWebAddress(request.portalUrl)) return SyncMessage("Enter the portal address, for example http://example.com/c/")
        val existing = try {
            existingProvider(request.existingProviderId)
        } catch (e: CredentialStorageException) {
            return SyncFailure(e.message.orEmpty(), e)
        }
        val password = request.password.ifEmpty { existing?.password.orEmpty() }
        val details = entryDetails
        val provider = (existing ?: Provider(id = 0L, name = "", type = ProviderType.STALKER_PORTAL)).copy(
            name = details.name.ifBlank { hostOf(request.portalUrl) },
            type = ProviderType.STALKER_PORTAL,
            serverUrl = request.portalUrl,
            username = request.username,
            password = password,
            epgUrl = request.epgSourceUrlOverride,
            httpUserAgent = details.httpUserAgent,
            httpHeaders = details.httpHeaders,
            stalkerMacAddress = request.macAddress,
            stalkerAuthMode = request.authMode,
            stalkerDeviceProfile = request.deviceModel,
            stalkerDeviceTimezone = request.timezone,
            stalkerDeviceLocale = request.locale,
            stalkerSerialNumber = request.serialNumber,
            stalkerDeviceId = request.deviceId,
            stalkerDeviceId2 = details.stalkerDeviceId2,
            stalkerSignature = details.stalkerSignature,
            epgSyncMode = request.epgSyncMode,
        )
        return checkSaveAndScan(provider, progress)
    }

    suspend fun addPlaylist(request: M3uPlaylistRequest, progress: (String) -> Unit): ProviderSetupResult {
        val url = request.url.trim()
        if (!url.startsWith("file://") && !isWebAddress(url)) return SyncMessage("Enter the playlist address, for example http://example.com/list.m3u")
        val existing = try {
            existingProvider(request.existingProviderId)
        } catch (e: CredentialStorageException) {
            return SyncFailure(e.message.orEmpty(), e)
        }
        val details = entryDetails
        val provider = (existing ?: Provider(id = 0L, name = "", type = ProviderType.M3U)).copy(
            name = details.name.ifBlank { if (url.startsWith("file://")) url.substringAfterLast('/') else hostOf(url) },
            type = ProviderType.M3U,
            m3uUrl = url,
            httpUserAgent = details.httpUserAgent,
            httpHeaders = details.httpHeaders,
            m3uVodClassificationEnabled = request.vodClassificationEnabled,
        )
        return checkSaveAndScan(provider, progress)
    }

    /**
     * The scan step: the catalogue sync of [providerId] (null: every active provider that is due)
     * through ProviderSyncWorker, waited for.
     */
    suspend fun scan(providerId: Long?, progress: (String) -> Unit = {}): Result<Unit> =
        withTimeoutOrNull(SCAN_WAIT_MILLIS) { providers.runProviderSync(providerId, progress) }
            ?: Result.error("The sync is taking long; it goes on in the background")

    /** Brings the active provider's catalogue up to date when it is due. */
    suspend fun refresh(): Result<Unit> {
        var result: Result<Unit> = Result.success(Unit)
        providers.getActiveProviders().first().forEach {
            val refreshed = providers.refreshProvider(it.id)
            if (result !is Result.Error) result = refreshed
        }
        return result
    }

    /** Copies a picked playlist into [directory] as a new m3u_*.m3u file; returns its file:// address. */
    fun importPlaylistFile(input: InputStream, directory: File): String = "file://" + source.copyPlaylist(input, directory).absolutePath

    private suspend fun checkSaveAndScan(provider: Provider, progress: (String) -> Unit): ProviderSetupResult {
        progress("Signing in...")
        try {
            providers.checkProvider(provider)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return SyncFailure(e.message ?: e.javaClass.simpleName, e)
        }
        progress("Saving provider...")
        val saved = try {
            providers.saveProvider(provider)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return SyncFailure("Could not store the provider: ${e.message ?: e.javaClass.simpleName}", e)
        }
        progress("Syncing ${saved.name}...")
        return when (val synced = scan(saved.id, progress)) {
            is Result.Success -> SyncSuccess(providers.getProvider(saved.id) ?: saved)
            is Result.Error -> SyncSaved(saved, synced.message)
            Result.Loading -> SyncSaved(saved, null)
        }
    }

    /** The provider being edited, read with its password (a [CredentialStorageException] when that is unreadable). */
    private suspend fun existingProvider(id: Long?): Provider? {
        if (id == null) return null
        return try {
            providers.getProvider(id)
        } catch (e: GeneralSecurityException) {
            throw CredentialStorageException("Stored credentials are no longer readable. Please re-enter your provider credentials.", e)
        }
    }

    private fun isWebAddress(value: String): Boolean =
        runCatching { URI(value.trim()).let { (it.scheme == "http" || it.scheme == "https") && !it.host.isNullOrEmpty() } }.getOrDefault(false)

    private fun hostOf(url: String): String = runCatching { URI(url.trim()).host }.getOrNull() ?: url

    private companion object {
        /** How long setup waits for the first sync before leaving it to the background. */
        const val SCAN_WAIT_MILLIS = 10 * 60_000L
    }
}
