package repository

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.data.dao.CatalogSyncDaoImpl
import app.data.dao.ChannelDaoImpl
import app.data.dao.ChannelEpgMappingDaoImpl
import app.data.dao.ChannelStore
import app.data.dao.DataSyncCoordinator
import app.data.dao.DownloadQueueStore
import app.data.dao.EpgChannelDaoImpl
import app.data.dao.EpisodeProgressMergerImpl
import app.data.dao.FavoriteDaoImpl
import app.data.dao.HydrationStore
import app.data.dao.MovieDataSource
import app.data.dao.PlaybackHistoryStore
import app.data.dao.ProgramReminderStore
import app.data.dao.ProgramStore2
import app.data.dao.ProviderDaoImpl
import app.data.dao.ProviderEpgSourceDaoImpl
import app.data.dao.ProviderQueryStore
import app.data.dao.RecordingRunDaoImpl
import app.data.dao.SeriesDataSource
import app.data.dao.SubscriptionRepositoryImpl
import app.data.dao.VirtualGroupDataSource
import app.data.dao.WatchlistStore
import kotlinx.coroutines.flow.Flow

// The repositories' queries run on the database their DAOs were built on, the way the
// generated DAO code runs them (performSuspending for reads and writes, createFlow for
// observed queries). Values are always bound as parameters.

/** The database a DAO implementation runs on. */
internal fun databaseOf(dao: Any): RoomDatabase = when (dao) {
    is ProviderDaoImpl -> dao.database
    is ChannelDaoImpl -> dao.database
    is DataSyncCoordinator -> dao.database
    is MovieDataSource -> dao.database
    is SeriesDataSource -> dao.database
    is FavoriteDaoImpl -> dao.database
    is VirtualGroupDataSource -> dao.database
    is PlaybackHistoryStore -> dao.database
    is ProgramStore2 -> dao.database
    is EpisodeProgressMergerImpl -> dao.database
    is DownloadQueueStore -> dao.database
    is ProviderEpgSourceDaoImpl -> dao.database
    is ChannelEpgMappingDaoImpl -> dao.database
    is EpgChannelDaoImpl -> dao.database
    is SubscriptionRepositoryImpl -> dao.database
    is ChannelStore -> dao.database
    is WatchlistStore -> dao.database
    is HydrationStore -> dao.database
    is RecordingRunDaoImpl -> dao.database
    is ProgramReminderStore -> dao.database
    is ProviderQueryStore -> dao.database
    is CatalogSyncDaoImpl -> dao.database
    else -> throw IllegalArgumentException("No database for ${dao.javaClass.name}")
}

internal suspend fun <T> RoomDatabase.read(block: (SQLiteConnection) -> T): T =
    performSuspending(this, true, false, block)

internal suspend fun <T> RoomDatabase.write(block: (SQLiteConnection) -> T): T =
    performSuspending(this, false, true, block)

/** Runs [block] again whenever one of [tables] changes. */
internal fun <T> RoomDatabase.observe(vararg tables: String, block: (SQLiteConnection) -> T): Flow<T> =
    createFlow(this, false, arrayOf(*tables), block)

/** [text] as a LIKE pattern (ESCAPE '\') that matches it anywhere: '%', '_' and '\' match themselves. */
internal fun likePattern(text: String): String =
    "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"

/** "?, ?, ?" for [count] bound values (an IN list). */
internal fun placeholders(count: Int): String = List(count) { "?" }.joinToString(", ")
