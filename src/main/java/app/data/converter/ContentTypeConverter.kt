/*
 * Turns enum values into their constant names for storage and back again. One instance method
 * writes ContentType. Readers in the companion, exposed to Java as statics through @JvmStatic,
 * rebuild ContentType, ProviderType, the Stalker portal settings, and the provider sync modes and
 * status from stored text. Every method maps null to null, so nullable columns round-trip
 * unchanged.
 */
package app.data.converter

import com.evvonia.domain.model.ContentType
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

/**
 * The database's type converter. Enums are stored as their constant name. The DAO code calls it
 * directly (the instance for writes, the static readers for reads); no processor registers it.
 */
class ContentTypeConverter {
    /**
     * For example, ContentType.LIVE is stored as "LIVE", and toContentType("LIVE") gives it back.
     */
    fun contentTypeToString(value: ContentType?): String? = value?.name

    companion object {
        /**
         * valueOf matches the exact, case-sensitive constant name and throws
         * IllegalArgumentException for any other text. A stored name that no longer matches a
         * constant therefore fails the read instead of yielding null.
         */
        @JvmStatic fun toContentType(value: String?): ContentType? = value?.let { ContentType.valueOf(it) }

        /**
         * Each reader from here on follows the same rule for its own enum: null in gives null out,
         * and otherwise valueOf is applied to the stored name.
         */
        @JvmStatic fun toProviderType(value: String?): ProviderType? = value?.let { ProviderType.valueOf(it) }

        @JvmStatic fun toStalkerAuthMode(value: String?): StalkerAuthMode? = value?.let { StalkerAuthMode.valueOf(it) }

        @JvmStatic fun toStalkerPortalProfile(value: String?): StalkerPortalProfile? =
            value?.let { StalkerPortalProfile.valueOf(it) }

        @JvmStatic fun toStalkerPortalFingerprint(value: String?): StalkerPortalFingerprint? =
            value?.let { StalkerPortalFingerprint.valueOf(it) }

        @JvmStatic fun toStalkerMagPreset(value: String?): StalkerMagPreset? = value?.let { StalkerMagPreset.valueOf(it) }

        @JvmStatic fun toStalkerBootstrapRecipe(value: String?): StalkerBootstrapRecipe? =
            value?.let { StalkerBootstrapRecipe.valueOf(it) }

        @JvmStatic fun toStalkerEndpointPreference(value: String?): StalkerEndpointPreference? =
            value?.let { StalkerEndpointPreference.valueOf(it) }

        @JvmStatic fun toStalkerCookieMode(value: String?): StalkerCookieMode? = value?.let { StalkerCookieMode.valueOf(it) }

        @JvmStatic fun toStalkerPlaybackBackendHint(value: String?): StalkerPlaybackBackendHint? =
            value?.let { StalkerPlaybackBackendHint.valueOf(it) }

        @JvmStatic fun toProviderEpgSyncMode(value: String?): ProviderEpgSyncMode? =
            value?.let { ProviderEpgSyncMode.valueOf(it) }

        @JvmStatic fun toProviderXtreamLiveSyncMode(value: String?): ProviderXtreamLiveSyncMode? =
            value?.let { ProviderXtreamLiveSyncMode.valueOf(it) }

        @JvmStatic fun toProviderStatus(value: String?): ProviderStatus? = value?.let { ProviderStatus.valueOf(it) }
    }
}
