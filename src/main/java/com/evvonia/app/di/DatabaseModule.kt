package com.evvonia.app.di

import android.content.Context
import androidx.room.Room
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
import com.evvonia.data.local.EvvoNiaDatabase

/**
 * Provides the database and its DAOs, in the shape SingletonComponentImpl (DatabaseModule.INSTANCE)
 * and SwitchingProvider call: the database once per component, each DAO from the database.
 */
object DatabaseModule {
    fun provideDatabase(context: Context): EvvoNiaDatabase =
        Room.databaseBuilder(context, EvvoNiaDatabase::class.java, EvvoNiaDatabase.NAME).build()

    fun provideCategoryDao(database: EvvoNiaDatabase): CategoryDao = database.categoryDao()

    fun provideChannelDao(database: EvvoNiaDatabase): ChannelDao = database.channelDao()

    fun provideEpisodeDao(database: EvvoNiaDatabase): EpisodeProgressMerger = database.episodeDao()

    fun provideFavoriteDao(database: EvvoNiaDatabase): FavoriteDao = database.favoriteDao()

    fun provideMovieDao(database: EvvoNiaDatabase): MovieDao = database.movieDao()

    fun providePlaybackHistoryDao(database: EvvoNiaDatabase): PlaybackRepository = database.playbackHistoryDao()

    fun provideProgramDao(database: EvvoNiaDatabase): VirtualGroupRepository = database.programDao()

    fun provideProviderDao(database: EvvoNiaDatabase): ProviderSyncDao = database.providerDao()

    fun provideXtreamIndexJobDao(database: EvvoNiaDatabase): ProviderRepository = database.xtreamIndexJobDao()

    fun provideXtreamLiveOnboardingDao(database: EvvoNiaDatabase): SettingsRepository = database.xtreamLiveOnboardingDao()

    fun provideDownloadDao(database: EvvoNiaDatabase): DownloadDaoBase = database.downloadDao()

    fun provideChannelPreferenceDao(database: EvvoNiaDatabase): ChannelPreferenceDao = database.channelPreferenceDao()

    fun provideSearchHistoryDao(database: EvvoNiaDatabase): ProgramStore = database.searchHistoryDao()

    fun provideRecordingScheduleDao(database: EvvoNiaDatabase): RecordingScheduleDao = database.recordingScheduleDao()

    fun provideRecordingRunDao(database: EvvoNiaDatabase): RecordingRunDao = database.recordingRunDao()

    fun provideRecordingStorageDao(database: EvvoNiaDatabase): RecordingStorageRepository = database.recordingStorageDao()

    fun provideProgramReminderDao(database: EvvoNiaDatabase): ProgramReminderDao = database.programReminderDao()

    fun provideSeriesDao(database: EvvoNiaDatabase): SeriesDao = database.seriesDao()

    fun provideMovieCategoryHydrationDao(database: EvvoNiaDatabase): MovieCategoryHydrationDao = database.movieCategoryHydrationDao()

    fun provideSeriesCategoryHydrationDao(database: EvvoNiaDatabase): SeriesCategoryRepository = database.seriesCategoryHydrationDao()

    fun provideCatalogSyncDao(database: EvvoNiaDatabase): CatalogSyncDao = database.catalogSyncDao()

    fun provideTmdbIdentityDao(database: EvvoNiaDatabase): ReminderRepository = database.tmdbIdentityDao()

    fun provideXtreamContentIndexDao(database: EvvoNiaDatabase): XtreamContentIndexDao = database.xtreamContentIndexDao()

    fun provideEpgSourceDao(database: EvvoNiaDatabase): DownloadQueueRepository = database.epgSourceDao()

    fun provideProviderEpgSourceDao(database: EvvoNiaDatabase): ProviderEpgSourceDao = database.providerEpgSourceDao()

    fun provideChannelEpgMappingDao(database: EvvoNiaDatabase): ChannelEpgMappingDao = database.channelEpgMappingDao()

    fun provideEpgChannelDao(database: EvvoNiaDatabase): EpgChannelDao = database.epgChannelDao()

    fun provideEpgProgrammeDao(database: EvvoNiaDatabase): SubscriptionRepository = database.epgProgrammeDao()

    fun provideSyncMetadataDao(database: EvvoNiaDatabase): ProgressRepository = database.syncMetadataDao()

    fun provideVirtualGroupDao(database: EvvoNiaDatabase): ContinueWatchingRepository = database.virtualGroupDao()

    fun providePlaybackCompatibilityDao(database: EvvoNiaDatabase): PlaybackCompatWriter = database.playbackCompatibilityDao()

    fun provideCombinedM3uProfileDao(database: EvvoNiaDatabase): CombinedM3uProfileDao = database.combinedM3uProfileDao()

    fun provideCombinedM3uProfileMemberDao(database: EvvoNiaDatabase): CombinedM3uProfileMemberDao = database.combinedM3uProfileMemberDao()
}
