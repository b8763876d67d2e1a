package com.evvonia.domain.model

/** A favourite, or with a [groupId] a member of a custom group. Serialised with Gson. */
data class Favorite(
    val providerId: Long,
    val contentId: Long,
    val contentType: ContentType,
    val position: Int? = null,
    val categoryId: Long? = null,
    val groupId: Long? = null,
    val addedAt: Long = System.currentTimeMillis(),
)
