package app.data.dao

import com.evvonia.data.local.entity.FavoriteEntity

/**
 * The transaction body of FavoriteDaoImpl.saveFavorite (kind 0): FavoriteDao's group-ownership
 * check and upsert of [entity], run by the caller inside a transaction.
 */
class InsertBlock(val kind: Int, val unused: Any?, val dao: FavoriteDaoImpl, val entity: Any) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> { dao.saveFavoriteChecked(entity as FavoriteEntity); Unit }
        else -> throw IllegalArgumentException("InsertBlock kind $kind")
    }
}
