package com.evvonia.domain.model

/** A custom group of favourites. Serialised with Gson. */
data class VirtualGroup(
    val id: Long,
    val providerId: Long,
    val name: String,
    val iconEmoji: String?,
    val position: Int,
    val createdAt: Long,
    val contentType: ContentType,
)
