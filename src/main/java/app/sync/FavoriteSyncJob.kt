package app.sync

import app.data.dao.FavoriteDao
import app.data.dao.VirtualGroupDao
import kotlinx.coroutines.flow.first

/**
 * Empties a virtual group: a favorite that also exists outside any group is removed from the
 * group, any other favorite is moved out of it. The group itself is deleted afterwards.
 */
class FavoriteSyncJob(
    private val favoriteDao: FavoriteDao,
    private val virtualGroupDao: VirtualGroupDao,
    private val groupId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        // first() takes one snapshot, so favorites added to the group while this runs are not
        // handled.
        val favorites = favoriteDao.observeByGroup(groupId).first()
        for (favorite in favorites) {
            val ungrouped = favoriteDao.find(
                favorite.providerId,
                favorite.contentId,
                favorite.contentType.name,
                null
            )
            // Moving this favorite would leave two ungrouped rows for the same content.
            if (ungrouped != null) {
                favoriteDao.deleteFromGroup(
                    favorite.providerId,
                    favorite.contentId,
                    groupId,
                    favorite.contentType.name
                )
            } else {
                favoriteDao.updateGroup(favorite.id, null)
            }
        }
        // Runs only after every favorite is handled. If a DAO call throws, the group remains.
        virtualGroupDao.delete(groupId)
    }
}
