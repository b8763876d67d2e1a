package com.evvonia.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderStatus
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode
import com.evvonia.domain.model.StalkerBootstrapRecipe
import com.evvonia.domain.model.StalkerCookieMode
import com.evvonia.domain.model.StalkerEndpointPreference
import com.evvonia.domain.model.StalkerMagPreset
import com.evvonia.domain.model.StalkerPlaybackBackendHint
import com.evvonia.domain.model.StalkerPortalFingerprint
import com.evvonia.domain.model.StalkerPortalProfile

/** One provider account (table `providers`); the constructor order is the column order. */
@Entity(tableName = "providers")
data class ProviderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val name: String,
    val type: ProviderType,
    @ColumnInfo(name = "server_url") val serverUrl: String = "",
    val username: String = "",
    val password: String = "",
    @ColumnInfo(name = "m3u_url") val m3uUrl: String = "",
    @ColumnInfo(name = "epg_url") val epgUrl: String = "",
    @ColumnInfo(name = "http_user_agent") val httpUserAgent: String = "",
    @ColumnInfo(name = "http_headers") val httpHeaders: String = "",
    @ColumnInfo(name = "stalker_mac_address") val stalkerMacAddress: String = "",
    @ColumnInfo(name = "stalker_device_profile") val stalkerDeviceProfile: String = "",
    @ColumnInfo(name = "stalker_device_timezone") val stalkerDeviceTimezone: String = "",
    @ColumnInfo(name = "stalker_device_locale") val stalkerDeviceLocale: String = "",
    @ColumnInfo(name = "stalker_serial_number") val stalkerSerialNumber: String = "",
    @ColumnInfo(name = "stalker_device_id") val stalkerDeviceId: String = "",
    @ColumnInfo(name = "stalker_device_id2") val stalkerDeviceId2: String = "",
    @ColumnInfo(name = "stalker_signature") val stalkerSignature: String = "",
    @ColumnInfo(name = "stalker_auth_mode") val stalkerAuthMode: StalkerAuthMode = StalkerAuthMode.AUTO,
    @ColumnInfo(name = "stalker_portal_profile") val stalkerPortalProfile: StalkerPortalProfile = StalkerPortalProfile.AUTO,
    @ColumnInfo(name = "stalker_portal_fingerprint")
    val stalkerPortalFingerprint: StalkerPortalFingerprint = StalkerPortalFingerprint.BASIC_MAC,
    @ColumnInfo(name = "stalker_mag_preset") val stalkerMagPreset: StalkerMagPreset = StalkerMagPreset.GENERIC_SAFE,
    @ColumnInfo(name = "stalker_last_bootstrap_recipe")
    val stalkerLastBootstrapRecipe: StalkerBootstrapRecipe = StalkerBootstrapRecipe.GENERIC_SAFE,
    @ColumnInfo(name = "stalker_endpoint_preference")
    val stalkerEndpointPreference: StalkerEndpointPreference = StalkerEndpointPreference.AUTO,
    @ColumnInfo(name = "stalker_cookie_mode") val stalkerCookieMode: StalkerCookieMode = StalkerCookieMode.NONE,
    @ColumnInfo(name = "stalker_playback_backend_hint")
    val stalkerPlaybackBackendHint: StalkerPlaybackBackendHint = StalkerPlaybackBackendHint.AUTO,
    @ColumnInfo(name = "stalker_last_playback_mode") val stalkerLastPlaybackMode: String? = null,
    @ColumnInfo(name = "stalker_credentials_required") val stalkerCredentialsRequired: Boolean = false,
    @ColumnInfo(name = "stalker_mac_required") val stalkerMacRequired: Boolean = false,
    @ColumnInfo(name = "stalker_uses_temp_links") val stalkerUsesTemporaryLinks: Boolean = false,
    @ColumnInfo(name = "stalker_module_restricted") val stalkerModuleRestricted: Boolean = false,
    @ColumnInfo(name = "stalker_strict_fingerprint_required") val stalkerStrictFingerprintRequired: Boolean = false,
    @ColumnInfo(name = "stalker_recipe_fallback_used") val stalkerRecipeFallbackUsed: Boolean = false,
    @ColumnInfo(name = "stalker_recipe_rediscovery_attempts") val stalkerRecipeRediscoveryAttempts: Int = 0,
    @ColumnInfo(name = "is_active") val isActive: Boolean = false,
    @ColumnInfo(name = "max_connections") val maxConnections: Int = 0,
    @ColumnInfo(name = "expiration_date") val expirationDate: Long? = null,
    @ColumnInfo(name = "api_version") val apiVersion: String? = null,
    @ColumnInfo(name = "allowed_output_formats_json") val allowedOutputFormatsJson: String = "[]",
    @ColumnInfo(name = "epg_sync_mode") val epgSyncMode: ProviderEpgSyncMode = ProviderEpgSyncMode.UPFRONT,
    @ColumnInfo(name = "xtream_fast_sync_enabled") val xtreamFastSyncEnabled: Boolean = false,
    @ColumnInfo(name = "xtream_live_sync_mode")
    val xtreamLiveSyncMode: ProviderXtreamLiveSyncMode = ProviderXtreamLiveSyncMode.AUTO,
    @ColumnInfo(name = "m3u_vod_classification_enabled") val m3uVodClassificationEnabled: Boolean = false,
    val status: ProviderStatus = ProviderStatus.UNKNOWN,
    @ColumnInfo(name = "last_synced_at") val lastSyncedAt: Long = 0L,
    @ColumnInfo(name = "created_at") val createdAt: Long = 0L,
)
