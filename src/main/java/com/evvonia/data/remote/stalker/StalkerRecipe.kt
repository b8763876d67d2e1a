/*
 * Pairs a bootstrap recipe with a set-top box preset, and stbType and userAgent derive from that
 * preset the values StalkerRepository sends in its headers. candidates gives the recipes to try in
 * order with duplicates removed, so it holds two or three entries.
 */
package com.evvonia.data.remote.stalker

import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.StalkerBootstrapRecipe
import com.evvonia.domain.model.StalkerMagPreset

/** How the client presents itself to a portal: which bootstrap recipe, as which set-top box. */
data class StalkerRecipe(
    val bootstrap: StalkerBootstrapRecipe,
    val preset: StalkerMagPreset,
) {
    /**
     * GENERIC_SAFE and MAG250_LEGACY present the same model.
     */
    val stbType: String
        get() = when (preset) {
            StalkerMagPreset.GENERIC_SAFE, StalkerMagPreset.MAG250_LEGACY -> "MAG250"
            StalkerMagPreset.MAG254_STRICT -> "MAG254"
            StalkerMagPreset.MINISTRA_MODERN -> "MAG322"
        }

    /**
     * GENERIC_SAFE and MAG250_LEGACY fall to the last string.
     */
    val userAgent: String
        get() = when (preset) {
            StalkerMagPreset.MINISTRA_MODERN ->
                "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG322 stbapp ver: 4 rev: 2721 Mobile Safari/533.3"
            StalkerMagPreset.MAG254_STRICT ->
                "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG254 stbapp ver: 4 rev: 1812 Mobile Safari/533.3"
            else -> "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3"
        }

    companion object {
        /** The provider's last working recipe first, then the generic and the legacy ones. */
        fun candidates(provider: Provider): List<StalkerRecipe> =
            listOf(provider.stalkerLastBootstrapRecipe, StalkerBootstrapRecipe.GENERIC_SAFE, StalkerBootstrapRecipe.LEGACY_MAG)
                .distinct()
                .map { bootstrap ->
                    val preset = when (bootstrap) {
                        // Legacy and strict recipes force their own preset, and any other recipe
                        // keeps the provider's. For example, a last recipe of STRICT_MAG gives
                        // STRICT_MAG with MAG254_STRICT, then GENERIC_SAFE with the provider's
                        // preset, then LEGACY_MAG with MAG250_LEGACY.
                        StalkerBootstrapRecipe.LEGACY_MAG -> StalkerMagPreset.MAG250_LEGACY
                        StalkerBootstrapRecipe.STRICT_MAG, StalkerBootstrapRecipe.AUTH_STRICT_MAG -> StalkerMagPreset.MAG254_STRICT
                        else -> provider.stalkerMagPreset
                    }
                    StalkerRecipe(bootstrap, preset)
                }
    }
}
