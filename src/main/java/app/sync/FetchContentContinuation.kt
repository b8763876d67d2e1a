/*
 * Sets or clears the user-protection flag for a range of categories, then for the content rows of
 * the matching table, in two separate suspending Room writes. The category update always runs
 * first. The second write picks its DAO by content type, and episodes get no second write.
 */
package app.sync

import androidx.room.util.performSuspending
import app.data.dao.DataSyncCoordinator
import app.data.dao.CategoryProtectionUpdate
import app.data.dao.ChannelDaoImpl
import app.data.dao.ContentFlagStatement
import app.data.dao.MovieDataSource
import app.data.dao.SeriesDataSource
import com.evvonia.domain.model.ContentType
import repository.CategoryRepository

class FetchContentContinuation(
    private val sources: CategoryRepository,
    private val startMillis: Long,
    private val endMillis: Long,
    private val type: ContentType,
    private val isUserProtected: Boolean
) {
    suspend fun invoke() {
        // startMillis and endMillis go unchanged into both statements, so both writes cover the
        // same range.
        val update = CategoryProtectionUpdate(startMillis, endMillis, type.name, isUserProtected)
        // The two writes are separate calls, so if the second one fails, the category update stays
        // in place.
        performSuspending((sources.database as DataSyncCoordinator).database, false, true, update)
        // Apply the same flag to the items of the matching content table.
        when (type) {
            ContentType.LIVE -> performSuspending(
                (sources.channelDao as ChannelDaoImpl).db, false, true,
                ContentFlagStatement(isUserProtected, startMillis, endMillis, 0)
            )
            ContentType.MOVIE -> performSuspending(
                (sources.movieDataSource as MovieDataSource).database, false, true,
                ContentFlagStatement(isUserProtected, startMillis, endMillis, 2)
            )
            ContentType.SERIES -> performSuspending(
                (sources.seriesDataSource as SeriesDataSource).database, false, true,
                ContentFlagStatement(isUserProtected, startMillis, endMillis, 3)
            )
            ContentType.SERIES_EPISODE -> Unit
        }
    }

}
