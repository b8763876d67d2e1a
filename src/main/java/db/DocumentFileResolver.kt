package db

import androidx.room.RoomRawQuery
import app.data.dao.bindAll

/**
 * A query that LibraryQueries builds: the SQL text and the values for its placeholders, in order.
 * MovieDao.browseMovies and SeriesDao.browseSeries run it as a RoomRawQuery.
 */
class DocumentFileResolver(val sql: String, val args: Array<Any>) {
    fun toRoomRawQuery(): RoomRawQuery = RoomRawQuery(sql) { statement -> statement.bindAll(args) }
}
