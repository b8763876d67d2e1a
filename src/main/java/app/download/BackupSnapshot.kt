package app.download

import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Provider

/**
 * A backup file's content (JSON, written and read with Gson). Each section is null when the file
 * has none. Providers keep their ids of the device that wrote the file; favourites and history
 * name their content by the provider's own id for it (a channel's or movie's stream id, a series'
 * or episode's id), since the rows' ids change with every sync.
 */
data class BackupSnapshot(
    val version: Int = 1,
    val createdAt: Long = 0L,
    val providers: List<Provider>? = null,
    val favorites: List<Favorite>? = null,
    val history: List<HistorySnapshot>? = null,
    val settings: Map<String, String>? = null,
    /** Each setting's kind: boolean, int, long, float, string or set. */
    val settingKinds: Map<String, String>? = null,
)

/** One playback-history row of a backup; [contentId] is the content's provider id. */
data class HistorySnapshot(
    val providerId: Long,
    val contentId: Long,
    val contentType: ContentType,
    val title: String,
    val posterUrl: String?,
    val streamUrl: String,
    val resumePositionMs: Long,
    val totalDurationMs: Long,
    val lastWatchedAt: Long,
    val watchCount: Int,
    val watchedStatus: String,
    val seriesId: Long?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
)

/** What an item that is already there does on import. */
enum class ConflictStrategy { KEEP_EXISTING, REPLACE_EXISTING }

/** Which sections of a backup an import restores, and how it treats what is already there. */
data class BackupImportPlan(
    val importProviders: Boolean = true,
    val importLibrary: Boolean = true,
    val importHistory: Boolean = true,
    val importSettings: Boolean = true,
    val strategy: ConflictStrategy = ConflictStrategy.KEEP_EXISTING,
)

/** The stored provider that is the same account as a backup's: same server, user and portal MAC. */
fun findProvider(providers: List<ProviderEntity>, serverUrl: String, username: String, stalkerMacAddress: String): ProviderEntity? =
    providers.firstOrNull { it.serverUrl == serverUrl && it.username == username && it.stalkerMacAddress == stalkerMacAddress }

/** The provider as a row (a new one when [Provider.id] is 0). */
fun Provider.toEntity(): ProviderEntity =
    ProviderEntity(
        id = id, name = name, type = type, serverUrl = serverUrl, username = username, password = password,
        m3uUrl = m3uUrl, epgUrl = epgUrl, httpUserAgent = httpUserAgent, httpHeaders = httpHeaders,
        stalkerMacAddress = stalkerMacAddress, stalkerDeviceProfile = stalkerDeviceProfile,
        stalkerDeviceTimezone = stalkerDeviceTimezone, stalkerDeviceLocale = stalkerDeviceLocale,
        stalkerSerialNumber = stalkerSerialNumber, stalkerDeviceId = stalkerDeviceId, stalkerDeviceId2 = stalkerDeviceId2,
        stalkerSignature = stalkerSignature, stalkerAuthMode = stalkerAuthMode, stalkerPortalProfile = stalkerPortalProfile,
        stalkerPortalFingerprint = stalkerPortalFingerprint, stalkerMagPreset = stalkerMagPreset,
        stalkerLastBootstrapRecipe = stalkerLastBootstrapRecipe, stalkerEndpointPreference = stalkerEndpointPreference,
        stalkerCookieMode = stalkerCookieMode, stalkerPlaybackBackendHint = stalkerPlaybackBackendHint,
        epgSyncMode = epgSyncMode, xtreamLiveSyncMode = xtreamLiveSyncMode,
        m3uVodClassificationEnabled = m3uVodClassificationEnabled, isActive = isActive, maxConnections = maxConnections,
        expirationDate = expirationDate, createdAt = System.currentTimeMillis(),
    )
