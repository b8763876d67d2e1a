package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.domain.model.ContentType

/** A statement without arguments from the caller; [kind] selects it. Deletions return their count. */
class CountQuery(val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // Episodes whose series row is gone.
        0 -> connection.execute("DELETE FROM episodes WHERE NOT EXISTS (SELECT 1 FROM series WHERE series.id = episodes.series_id)")
        // Favourites whose channel, movie or series row is gone.
        1 -> connection.execute(
            "DELETE FROM favorites WHERE content_type = ? AND NOT EXISTS (SELECT 1 FROM channels WHERE channels.id = favorites.content_id)",
            ContentType.LIVE.name,
        )
        2 -> connection.execute(
            "DELETE FROM favorites WHERE content_type = ? AND NOT EXISTS (SELECT 1 FROM movies WHERE movies.id = favorites.content_id)",
            ContentType.MOVIE.name,
        )
        3 -> connection.execute(
            "DELETE FROM favorites WHERE content_type = ? AND NOT EXISTS (SELECT 1 FROM series WHERE series.id = favorites.content_id)",
            ContentType.SERIES.name,
        )
        // XtreamIndexJobDao: every job.
        13 -> connection.queryList("SELECT * FROM xtream_index_jobs ORDER BY provider_id, section", read = ::indexJobRow)
        else -> throw IllegalArgumentException("CountQuery kind $kind")
    }
}
