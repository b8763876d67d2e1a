package app.sync2

import app.data.dao.ChannelDao
import app.data.dao.ChannelDaoImpl
import app.data.dao.EpisodeProgressMerger
import app.data.dao.ProgramReminderDao
import app.data.dao.FavoriteDao
import app.data.dao.ProgramStore
import app.data.dao.SubscriptionRepository
import app.data.dao.VirtualGroupRepository
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.util.performSuspending
import app.lambdas.RetentionLambda
import com.evvonia.data.local.EvvoNiaDatabase
import java.io.File
import kotlin.math.max

/**
 * Database upkeep over the app database: the retention window from the settings, page and
 * file stats, WAL checkpoints and per-table row counts.
 */
@Suppress("LongParameterList")
internal class DatabaseMaintainer(
    val database: EvvoNiaDatabase,
    val settings: ChannelDao,
    val historyStore: VirtualGroupRepository,
    val movieStore: SubscriptionRepository,
    val seriesStore: EpisodeProgressMerger,
    val episodeStore: FavoriteDao,
    val epgStore: ProgramReminderDao,
    val programStore: ProgramStore,
    val syncManager: CatalogSource,
) {
    /**
     * Page stats from the PRAGMAs plus the sizes of the main `.db` file and of its WAL file
     * (0 when the WAL file does not exist).
     */
    fun readDbStats(): DatabaseStorageStats {
        // freelist_count is the number of unused pages inside the main file; times page_size it
        // gives the reclaimable bytes.
        val db = database.helper().writableDb()
        val page_size = queryPragmaLong(db, "page_size")
        val page_count = queryPragmaLong(db, "page_count")
        val freelist_count = queryPragmaLong(db, "freelist_count")

        val dbPath = db.path
        if (dbPath == null) {
            // in-memory database has no file to stat
            return DatabaseStorageStats(
                /* pageSizeBytes = */ page_size,
                /* pageCount = */ page_count,
                /* freelistCount = */ freelist_count,
                /* mainDbBytes = */ 0L,
                /* walBytes = */ 0L
            )
        }
        val mainDbFile = File(dbPath)
        // SQLite keeps the write-ahead log beside the main file, at the same path plus "-wal".
        val walFile = File("${dbPath}-wal").takeIf { file -> file.exists() }
        val walBytes = walFile?.length() ?: 0L

        return DatabaseStorageStats(
            /* pageSizeBytes = */ page_size,
            /* pageCount = */ page_count,
            /* freelistCount = */ freelist_count,
            /* mainDbBytes = */ mainDbFile.length(),
            /* walBytes = */ walBytes
        )
    }

    /** The retention window in milliseconds: the stored day count, never less than one day. */
    suspend fun retentionMillis(): Long {
        val retentionDays = (performSuspending(
            (settings as ChannelDaoImpl).db,
            true,
            false,
            RetentionLambda(19),
        ) as Number).toInt()
        // Negative day counts become 0, and the result is raised to at least one day. Example: -5
        // or 0 give 86,400,000; 30 gives 2,592,000,000. The Int is widened to Long before the
        // multiply.
        val retentionMillis = max(86400000L, (if (retentionDays >= 0) retentionDays else 0) * 86400000L)
        return retentionMillis
    }

    fun checkpointWal(
        db: SupportSQLiteDatabase,
        mode: String,
    ): Int = db.query("PRAGMA wal_checkpoint($mode)").use { c ->
        if (c.moveToFirst()) c.getInt(1) else 0
    }

    /** A single-value PRAGMA read; 0 when statement returned no row. */
    fun queryPragmaLong(
        db: SupportSQLiteDatabase,
        name: String,
    ): Long = db.query("PRAGMA $name").use { c ->
        if (c.moveToFirst()) c.getLong(0) else 0L
    }

    /**
     * table is placed unquoted in the SQL, so it must be a plain table name; 0 when no row comes
     * back.
     */
    fun countRows(
        db: SupportSQLiteDatabase,
        table: String,
    ): Long = db.query("SELECT COUNT(*) FROM $table").use { c ->
        if (c.moveToFirst()) c.getLong(0) else 0L
    }
}
