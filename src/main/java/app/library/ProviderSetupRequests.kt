package app.library

import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode

/**
 * An Xtream account to connect: [inputUrl] as typed, [serverUrl] the address to use (the same
 * unless the form resolved another); [existingProviderId] is the provider being edited.
 */
data class XtreamConnectRequest(
    val inputUrl: String,
    val username: String,
    val password: String,
    val serverUrl: String,
    val deviceId: String,
    val macAddress: String,
    val allowDirectIpFallback: Boolean,
    val epgSyncMode: ProviderEpgSyncMode,
    val xtreamLiveSyncMode: ProviderXtreamLiveSyncMode,
    val existingProviderId: Long?,
)

/** A Stalker portal to sign in to with the device identity and, by [authMode], the account. */
data class StalkerLoginRequest(
    val portalUrl: String,
    val macAddress: String,
    val serialNumber: String,
    val authMode: StalkerAuthMode,
    val deviceId: String,
    val username: String,
    val password: String,
    val deviceModel: String,
    val firmwareVersion: String,
    val timezone: String,
    val locale: String,
    val epgSourceUrlOverride: String,
    val language: String,
    val epgSyncMode: ProviderEpgSyncMode,
    val existingProviderId: Long?,
)

/** An M3U playlist to add, by address or as a local copy (file://). */
data class M3uPlaylistRequest(
    val url: String,
    val vodClassificationEnabled: Boolean,
    val existingProviderId: Long?,
)

/**
 * The entry details the form gives beside a request: the name, the HTTP user agent and headers,
 * and the Stalker identity fields no request carries.
 */
data class ProviderEntryDetails(
    val name: String = "",
    val httpUserAgent: String = "",
    val httpHeaders: String = "",
    val stalkerDeviceId2: String = "",
    val stalkerSignature: String = "",
)

/** How a connect, login or playlist add ended. */
sealed class ProviderSetupResult

/** Signed in, stored and synced. */
data class SyncSuccess(val provider: Provider) : ProviderSetupResult()

/** Signed in and stored, but the first sync did not finish: it resumes in the background. */
data class SyncSaved(val provider: Provider, val warning: String?) : ProviderSetupResult()

/** Not sent: the input needs fixing first. */
data class SyncMessage(val message: String) : ProviderSetupResult()

/** The provider refused or could not be reached; nothing was stored. */
data class SyncFailure(val message: String, val cause: Throwable?) : ProviderSetupResult()
