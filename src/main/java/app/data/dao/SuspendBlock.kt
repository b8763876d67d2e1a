package app.data.dao

import app.sync.EpgRepository
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.ProgramEntity

// The app's own suspend blocks from the first commit's SuspendBlock.kt: FavoriteDao's transaction
// body and ProgramDao's insert through EpgRepository. The library copies that shared the file stand
// in SuspendBlockLibraryCopy.kt.

suspend fun X_saveFavoriteEntity(store: FavoriteDaoImpl, entity: FavoriteEntity) {
    FavoriteDao.saveFavorite(store, entity)
    return Unit
}

suspend fun X_insertPrograms(repository: EpgRepository, programs: List<ProgramEntity>) {
    (repository.database as ProgramStore2).insertPrograms(programs)
    return Unit
}
