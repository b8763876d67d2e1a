/*
 * Adds one content item to a provider's favorites. It first has the repository order the existing
 * favorites for the provider, content type and category, then stops if this content is already a
 * favorite there. Otherwise it places the item after the highest stored position and inserts it
 * through the DAO inside a transaction.
 */
package app.sync

import app.data.dao.FavoriteDaoImpl
import app.data.dao.InsertBlock
import app.data.dao.PositionQuery
import app.data.mapper.ChannelMapper
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import repository.FavoriteRepositoryImpl

internal class FavoriteToggler(
    private val repository: FavoriteRepositoryImpl,
    private val providerId: Long,
    private val contentType: ContentType,
    private val categoryId: Long?,
    private val contentId: Long,
) : suspend () -> Unit {

    override suspend fun invoke() {
        repository.ensureFavoriteOrder(providerId, contentType, categoryId)
        val existing = repository.favoriteDao.queryFavorite(providerId,
            contentId,
            contentType.name,
            categoryId)
        // An existing favorite is left as it is, so running this twice adds nothing and moves
        // nothing.
        if (existing != null) {
            return
        }
        val positionDao = repository.favoriteDao as FavoriteDaoImpl
        // A null result, as for a category with no favorites yet, becomes -1 and so position 0; a
        // highest position of 2048 gives 3072.
        val lastPosition = performSuspending(positionDao.database,
            true, false, PositionQuery(providerId, categoryId)) as Int? ?: -1
        // The new favorite goes 1024 after the highest position, or first when there is none
        val position = if (lastPosition >= 0) lastPosition + 1024 else 0
        val favorite = Favorite(
            providerId = providerId,
            contentId = contentId,
            contentType = contentType,
            position = position,
            categoryId = categoryId,
        )
        val entity = ChannelMapper.toFavoriteEntity(favorite)
        val insertDao = repository.favoriteDao as FavoriteDaoImpl
        performInTransactionSuspending(insertDao.database, InsertBlock(0, null, insertDao, entity))
    }
}
