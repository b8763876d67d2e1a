package app.data.dao

/** A custom favourites group (a `virtual_groups` row) as FavoriteDao reads it. */
data class FavoriteGroupEntity(
    val providerId: Long,
    val groupId: Long,
    val type: String,
    val name: String,
    val position: Int,
    val createdAt: Long,
)
