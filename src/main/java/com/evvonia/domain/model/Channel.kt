package com.evvonia.domain.model

/**
 * A live channel. A grouped channel lists its provider streams in [variants]; [selectedVariantId]
 * names the one chosen, by its raw channel id.
 */
data class Channel(
    val id: Long,
    val providerId: Long,
    val name: String,
    val streamUrl: String,
    val streamId: Long = 0L,
    val number: Int = 0,
    val logoUrl: String? = null,
    val categoryId: Long? = null,
    val categoryName: String? = null,
    val epgChannelId: String? = null,
    val customName: String? = null,
    val canonicalName: String = "",
    val logicalGroupId: String = "",
    val isAdult: Boolean = false,
    val isUserProtected: Boolean = false,
    val isFavorite: Boolean = false,
    val program: Program? = null,
    val variants: List<LiveChannelVariant> = emptyList(),
    val selectedVariantId: Long? = null,
    val qualityOptions: List<ChannelQualityOption> = emptyList(),
    /** The provider keeps this channel's past programmes for [catchUpDays] days (catch-up). */
    val catchUpSupported: Boolean = false,
    val catchUpDays: Int = 0,
) {
    /** The name the user gave the channel, else the provider's. */
    val displayName: String
        get() = customName?.takeIf { it.isNotBlank() } ?: name

    val currentProgram: Program?
        get() = program

    /** The selected variant; without a match the first one counts as selected. */
    val currentVariant: LiveChannelVariant?
        get() = variants.firstOrNull { it.rawChannelId == selectedVariantId } ?: variants.firstOrNull()

    /** The key guide data is looked up by: the XMLTV id, or null when the channel has none. */
    fun epgTargetKey(): String? = epgChannelId?.trim()?.takeIf { it.isNotEmpty() }
}
