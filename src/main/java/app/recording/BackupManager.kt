package app.recording

import android.content.Context
import app.data.dao.ContinueWatchingRepository
import app.data.dao.EpisodeProgressMerger
import app.data.dao.FavoriteDao
import app.data.dao.MovieDao
import app.data.dao.PlaybackRepository
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingScheduleDao
import app.download.RecordingManager
import app.library.flow.PreferencesRepository
import com.evvonia.data.security.CredentialCrypto
import com.google.gson.Gson
import database.TransactionRunner
import recording.RecordingSyncQueue

/**
 * The backup manager (singleton binding 60), with the stores a backup reads and a restore writes.
 * Provider setup holds it (LibraryStateHolder) and calls none of its members; backup and restore
 * are not written yet.
 */
class BackupManager(
    val context: Context,
    val settings: PreferencesRepository,
    val crypto: CredentialCrypto,
    val providerDao: ProviderSyncDao,
    val watchHistoryDao: PlaybackRepository,
    val virtualGroupDao: ContinueWatchingRepository,
    val playbackProgressDao: EpisodeProgressMerger,
    val movieDao: MovieDao,
    val favoriteDao: FavoriteDao,
    val recordingRepository: RecordingManager,
    val recordingScheduleDao: RecordingScheduleDao,
    val transactionRunner: TransactionRunner,
    val gson: Gson,
) : RecordingSyncQueue
