/*
 * Saves a movie category's hydration progress by passing DatabaseAction 19, which holds this DAO
 * and the entity, to performSuspending as a writable transaction.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.MovieCategoryHydrationEntity
import common.DatabaseAction

/** The implementation of the movie category hydration DAO. */
class MovieCategoryHydrationDaoImpl(val database: RoomDatabase) : MovieCategoryHydrationDao {
    val hydrationAdapter = EntityAdapter(22)

    override suspend fun upsert(hydration: MovieCategoryHydrationEntity) {
        performSuspending(database, false, true, DatabaseAction(19, this, hydration))
    }
}
