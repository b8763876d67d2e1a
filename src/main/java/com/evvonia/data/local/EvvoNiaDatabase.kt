package com.evvonia.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.dao.CatalogSyncDao
import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.ChannelEpgMappingDao
import app.data.dao.ChannelPreferenceDao
import app.data.dao.CombinedM3uProfileDao
import app.data.dao.CombinedM3uProfileMemberDao
import app.data.dao.ContinueWatchingRepository
import app.data.dao.DownloadDaoBase
import app.data.dao.DownloadQueueRepository
import app.data.dao.EpgChannelDao
import app.data.dao.EpisodeProgressMerger
import app.data.dao.FavoriteDao
import app.data.dao.MovieCategoryHydrationDao
import app.data.dao.MovieDao
import app.data.dao.PlaybackCompatWriter
import app.data.dao.PlaybackRepository
import app.data.dao.ProgramReminderDao
import app.data.dao.ProgramStore
import app.data.dao.ProgressRepository
import app.data.dao.ProviderEpgSourceDao
import app.data.dao.ProviderRepository
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingRunDao
import app.data.dao.RecordingScheduleDao
import app.data.dao.RecordingStorageRepository
import app.data.dao.ReminderRepository
import app.data.dao.SeriesCategoryRepository
import app.data.dao.SeriesDao
import app.data.dao.SettingsRepository
import app.data.dao.SubscriptionRepository
import app.data.dao.VirtualGroupRepository
import app.data.dao.XtreamContentIndexDao
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.CategoryImportStageEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.ChannelPreferenceEntity
import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.local.entity.EpgChannelEntity
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.EpisodeEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieCategoryHydrationEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.data.local.entity.RecordingStorageEntity
import com.evvonia.data.local.entity.SearchHistoryEntity
import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.data.local.entity.SyncMetadataEntity
import com.evvonia.data.local.entity.TmdbIdentityEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.data.local.entity.XtreamContentIndexEntity
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity

/**
 * The app's Room database. Room's annotation processor is not run: EvvoNiaDatabase_Impl is its
 * hand-written implementation, and each DAO getter returns the first commit's DAO code (or the
 * implementation written beside it in app/data/dao).
 */
@Database(
    entities = [
        ProviderEntity::class,
        CategoryEntity::class,
        CategoryImportStageEntity::class,
        ChannelEntity::class,
        MovieEntity::class,
        SeriesEntity::class,
        EpisodeEntity::class,
        ProgramEntity::class,
        EpgSourceEntity::class,
        EpgChannelEntity::class,
        EpgProgrammeEntity::class,
        ChannelEpgMappingEntity::class,
        ProviderEpgSourceEntity::class,
        ChannelPreferenceEntity::class,
        SearchHistoryEntity::class,
        FavoriteEntity::class,
        VirtualGroupEntity::class,
        PlaybackHistoryEntity::class,
        DownloadEntity::class,
        RecordingScheduleEntity::class,
        RecordingRunEntity::class,
        RecordingStorageEntity::class,
        ProgramReminderEntity::class,
        PlaybackCompatibilityRecordEntity::class,
        TmdbIdentityEntity::class,
        XtreamContentIndexEntity::class,
        XtreamIndexJobEntity::class,
        XtreamLiveOnboardingStateEntity::class,
        SyncMetadataEntity::class,
        CombinedM3uProfileEntity::class,
        CombinedM3uProfileMemberEntity::class,
        MovieCategoryHydrationEntity::class,
        SeriesCategoryHydrationEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Every getter here is overridden in EvvoNiaDatabase_Impl, which creates the same 33 tables the
 * entity list names and tracks them in TABLES; a new entity needs its table added in all of those
 * places.
 */
abstract class EvvoNiaDatabase : RoomDatabase() {
    /**
     * Backed by a DataSyncCoordinator that is bound to this database and built once, on the first
     * call.
     */
    abstract fun categoryDao(): CategoryDao

    abstract fun channelDao(): ChannelDao

    /**
     * The EpisodeProgressMerger returned here is an EpisodeProgressMergerImpl.
     */
    abstract fun episodeDao(): EpisodeProgressMerger

    abstract fun favoriteDao(): FavoriteDao

    abstract fun movieDao(): MovieDao

    /**
     * Callers receive a PlaybackRepository, built as a PlaybackHistoryStore.
     */
    abstract fun playbackHistoryDao(): PlaybackRepository

    /**
     * Callers receive a VirtualGroupRepository, built as a ProgramStore2.
     */
    abstract fun programDao(): VirtualGroupRepository

    /**
     * Built as a ProviderDaoImpl and typed as ProviderSyncDao.
     */
    abstract fun providerDao(): ProviderSyncDao

    /**
     * Callers receive a ProviderRepository, built as a PlaybackCursorStore.
     */
    abstract fun xtreamIndexJobDao(): ProviderRepository

    /**
     * Callers receive a SettingsRepository, built as a SettingsStore.
     */
    abstract fun xtreamLiveOnboardingDao(): SettingsRepository

    /**
     * The DownloadDaoBase returned here is a DownloadDao.
     */
    abstract fun downloadDao(): DownloadDaoBase

    /**
     * Built as a ProviderStore and typed as ChannelPreferenceDao.
     */
    abstract fun channelPreferenceDao(): ChannelPreferenceDao

    /**
     * Callers receive a ProgramStore, built as an EpisodeRepository.
     */
    abstract fun searchHistoryDao(): ProgramStore

    abstract fun recordingScheduleDao(): RecordingScheduleDao

    abstract fun recordingRunDao(): RecordingRunDao

    abstract fun recordingStorageDao(): RecordingStorageRepository

    abstract fun programReminderDao(): ProgramReminderDao

    abstract fun seriesDao(): SeriesDao

    abstract fun movieCategoryHydrationDao(): MovieCategoryHydrationDao

    abstract fun seriesCategoryHydrationDao(): SeriesCategoryRepository

    abstract fun catalogSyncDao(): CatalogSyncDao

    /**
     * Callers receive a ReminderRepository, built as a PlaybackHistoryRepository.
     */
    abstract fun tmdbIdentityDao(): ReminderRepository

    /**
     * Built as a ProviderQueryStore and typed as XtreamContentIndexDao.
     */
    abstract fun xtreamContentIndexDao(): XtreamContentIndexDao

    /**
     * Callers receive a DownloadQueueRepository, built as a DownloadQueueStore.
     */
    abstract fun epgSourceDao(): DownloadQueueRepository

    abstract fun providerEpgSourceDao(): ProviderEpgSourceDao

    abstract fun channelEpgMappingDao(): ChannelEpgMappingDao

    abstract fun epgChannelDao(): EpgChannelDao

    /**
     * Callers receive a SubscriptionRepository, built as a SubscriptionRepositoryImpl.
     */
    abstract fun epgProgrammeDao(): SubscriptionRepository

    /**
     * Callers receive a ProgressRepository, built as a DownloadRepository.
     */
    abstract fun syncMetadataDao(): ProgressRepository

    /**
     * Callers receive a ContinueWatchingRepository, built as a VirtualGroupDataSource.
     */
    abstract fun virtualGroupDao(): ContinueWatchingRepository

    /**
     * Callers receive a PlaybackCompatWriter, built as a HydrationStore.
     */
    abstract fun playbackCompatibilityDao(): PlaybackCompatWriter

    /**
     * Built as a ChannelStore.
     */
    abstract fun combinedM3uProfileDao(): CombinedM3uProfileDao

    /**
     * Built as a WatchlistStore.
     */
    abstract fun combinedM3uProfileMemberDao(): CombinedM3uProfileMemberDao

    /** The open helper (the maintenance job reads PRAGMAs and runs VACUUM through it). */
    fun helper(): androidx.sqlite.db.SupportSQLiteOpenHelper = openHelper

    /**
     * Kept in the companion as a compile-time constant, so code can name the database file before
     * any database instance exists.
     */
    companion object {
        /** The database file's name. */
        const val NAME = "evvonia.db"
    }
}
