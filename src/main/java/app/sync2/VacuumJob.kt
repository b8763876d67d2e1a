package app.sync2

import android.util.Log
import app.data.dao.CountQuery
import app.data.dao.EpisodeProgressMergerImpl
import app.data.dao.ProgramReminderStore
import app.data.dao.FavoriteDaoImpl
import app.data.dao.MovieTimeQuery
import app.data.dao.ProgramCutoffQuery
import app.data.dao.EpisodeRepository
import app.data.dao.SubscriptionRepositoryImpl
import app.data.dao.TimeRangeQuery
import app.data.dao.ProgramStore2
import androidx.room.util.performSuspending
import app.tasks.ScopedAction

/**
 * Prunes stale rows from the stores, VACUUMs the database only when a large share of it is
 * free pages, and reports the pruned counts, the page / file stats before and after, and the
 * row count of each table.
 */
internal class VacuumJob(
    private val nowMillis: Long,
    private val maintainer: DatabaseMaintainer,
) {
    /**
     * Each store is cast to its Impl class to reach its db, so any other implementation fails with
     * ClassCastException; every query result must be a Number.
     */
    suspend operator fun invoke(): DbMaintenanceReport {
        // retentionMillis() is never below one day, so this cutoff is at least one day before
        // nowMillis; the history and movie steps share it.
        val retentionCutoff = nowMillis - maintainer.retentionMillis()

        // 1. Program store, cutoff 90 days back.
        performSuspending((maintainer.programStore as EpisodeRepository).db, false, true, ProgramCutoffQuery(nowMillis - 7776000000L, 8))

        // 2. EPG store, cutoff one day back.
        val prunedReminders = (performSuspending((maintainer.epgStore as ProgramReminderStore).db, false, true, TimeRangeQuery(nowMillis - 86400000L, 29)) as Number).toInt()

        // 3. History store, retention cutoff.
        val prunedHistory = (performSuspending((maintainer.historyStore as ProgramStore2).db, false, true, TimeRangeQuery(retentionCutoff, 21)) as Number).toInt()

        // 4. Movie store, retention cutoff.
        val prunedMovies = (performSuspending((maintainer.movieStore as SubscriptionRepositoryImpl).db, false, true, MovieTimeQuery(retentionCutoff, 28)) as Number).toInt()

        // 5. Series store.
        val orphanedSeries = (performSuspending((maintainer.seriesStore as EpisodeProgressMergerImpl).db, false, true, CountQuery(0)) as Number).toInt()

        // 5b. Episode store: three deletions, counted together.
        val episodeDb = (maintainer.episodeStore as FavoriteDaoImpl).db
        // The three calls run one after another on the same db; only their sum reaches the report.
        val prunedEpisodes =
            (performSuspending(episodeDb, false, true, CountQuery(3)) as Number).toInt() +
                (performSuspending(episodeDb, false, true, CountQuery(2)) as Number).toInt() +
                (performSuspending(episodeDb, false, true, CountQuery(1)) as Number).toInt()

        // 6. VACUUM — only with at least 32 MiB of free pages, a main file of at least
        //    128 MiB, and free pages making up at least 20% of that file.
        val preStats = maintainer.readDbStats()
        val freelistBytes = preStats.pageSizeBytes * preStats.freelistCount
        // The 20% test is done in integers, without division. Example: 4096-byte pages with 10,000
        // free are 40,960,000 bytes, past 32 MiB; with a 200 MiB file, 4,096,000,000 <
        // 4,194,304,000, so no VACUUM.
        val shouldVacuum =
            freelistBytes >= 33554432L &&
                    preStats.mainDbBytes >= 134217728L &&
                    freelistBytes * 100 >= 20L * preStats.mainDbBytes
        val vacuumed = if (shouldVacuum) {
            // A false result leaves vacuumed false; the log takes it to mean a provider sync was
            // active.
            val ran = maintainer.syncManager.runWhenIdle(ScopedAction(maintainer, null, 3))
            if (!ran) Log.i("DbMaintenance", "VACUUM skipped: a provider sync is currently active")
            ran
        } else false

        // Read again whether or not VACUUM ran, so the report can compare pre and post.
        val postStats = maintainer.readDbStats()
        val db = maintainer.database.helper().writableDb()
        val tableCounts =
            TableCounts(
                channels = maintainer.countRows(db, "channels"),
                movies = maintainer.countRows(db, "movies"),
                series = maintainer.countRows(db, "series"),
                episodes = maintainer.countRows(db, "episodes"),
                programParents = maintainer.countRows(db, "programs"),
                programmes = maintainer.countRows(db, "epg_programmes"),
                playbackHistory = maintainer.countRows(db, "playback_history"),
                favorites = maintainer.countRows(db, "favorites"),
                reminders = maintainer.countRows(db, "program_reminders"),
            )

        return DbMaintenanceReport(
            prunedReminders = prunedReminders,
            prunedHistory = prunedHistory,
            prunedMovies = prunedMovies,
            prunedSeries = orphanedSeries,
            prunedEpisodes = prunedEpisodes,
            vacuumed = vacuumed,
            pre = preStats,
            post = postStats,
            tables = tableCounts,
        )
    }
}
