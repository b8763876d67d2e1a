package com.evvonia.app

import arbiter.LiveStreamArbiter
import app.playback2.ArtworkLoader
import audio.AudioFocusManager
import cast.CastManager
import com.evvonia.app.di.DatabaseModule
import com.evvonia.app.di.NetworkModule
import com.evvonia.app.di.RepositoryModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import com.google.android.gms.internal.auth.j_2
import com.google.gson.Gson
import concurrent.RepositoryScope
import contracts.ChannelRepository
import contracts.CombinedM3uRepository
import contracts.ContentRepository
import contracts.EpgRepository
import contracts.EpgSourceRepository
import contracts.MetadataRepository
import contracts.MovieRepository
import contracts.PlaybackClock
import contracts.ProviderRepository
import contracts.RecordingRepository
import contracts.SeriesRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import data.DownloadRepository
import data.StalkerRepository
import database.DatabaseTransactionHelper
import database.TransactionRunner
import guide.GuideRepository
import host.PlayerHost
import http.HttpClient
import importing.TextImportSource
import inject.InstanceProvider
import json.XtreamJson
import manager.BackupManager
import app.download.DownloadManager
import manager.EpgPreferencesManager
import manager.RecordingManager
import manager.ReminderRepository
import parser.M3uParser
import parser.XmltvParser
import player.AudioCompatibilityMemory
import player.AudioRouteMonitor
import app.plugin.PluginManager
import plugin.PluginRegistry
import app.recording.EpgSettingsStore
import app.recording.ParentalControlManager
import preferences.ParentalSettingsStore
import preferences.RecordingPolicy
import preferences.RemoteSourceHandler
import app.livepreview.LivePreviewHandoffController
import app.data.dao.EpisodeProgressMerger
import query.SearchQueryHandler
import recording.RecordingFileSink
import recording.RecordingTransport
import recording.ScheduleCalculator
import recording.StorageLocator
import recording.StreamInfoResolver
import reminder.ReminderNotifier
import reminder.ReminderScheduler
import app.sync.CastArtUrlResolver
import repository.CategoryRepository
import repository.CombinedM3uProfileRepository
import app.data.dao.ContinueWatchingRepository
import app.sync.JsonHttpCache
import repository.LiveChannelRepository
import repository.MovieCatalogRepository
import app.sync.PlaybackCompatibilityStore
import repository.PlaybackRepository
import app.sync.ProgramRepository
import repository.SeriesCatalogRepository
import repository.SessionStateRepository
import repository.SyncMetadataRepository
import app.data.dao.VirtualGroupRepository
import repository.XmltvEpgRepository
import search.SearchResolver
import searchindex.CatalogSearchIndex
import searchindex.ChannelSearchIndex
import app.library.flow.UserSettingsRepository
import app.sync2.CatalogSource
import sync.CatalogSyncCoordinator
import app.sync2.DatabaseMaintainer
import app.sync2.SyncDependencies
import app.callbacks.TvInputChannelSyncManager

/**
 * Resolves one injected binding per index. The index is fixed when the provider is built, so this
 * one class serves every binding of the singleton component, and get() picks the recipe for that
 * index.
 */
class SwitchingProvider<T : Any>(
  val injector: SingletonComponentImpl,
  val index: Int
) : InstanceProvider<T> {
  /**
   * T is erased at runtime, so every "as T" below is unchecked. A provider whose index does not
   * match its T fails only later, where the caller first uses the value as T.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `get`(): T {
    // Valid indexes are 0 through 64; any other value throws AssertionError carrying the index.
    // This method keeps no instance: each call runs the recipe again, and the cases that call a
    // constructor return a new object every time.
    when (index) {
      0 -> {
        // The database is built straight from the application context. Every other case reaches it
        // through databaseProvider instead of calling this recipe.
        val database = DatabaseModule.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule))
        j_2.l(database)
        return database as T
      }

      1 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        // The sibling providers return untyped values, so each get() is cast to the expected type.
        // If a provider field were wired to the wrong index, this cast throws ClassCastException
        // here, before the constructor is reached. The database provider is asked again for each
        // DAO, here and in the cases below.
        val downloadDao = DatabaseModule.provideDownloadDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(downloadDao)
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val xtreamStreamUrlResolver = injector.xtreamStreamUrlResolverProvider.get() as XtreamStreamUrlResolver
        val repositoryScope = injector.repositoryScopeProvider.get() as RepositoryScope
        // Six positional arguments. The download DAO is derived from the database, and the URL
        // resolver is also used by the stream info, live channel, movie and series cases.
        return DownloadManager(context, downloadDao, userSettingsRepository, httpClient, xtreamStreamUrlResolver, repositoryScope) as T
      }

      2 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val channelPreferenceDao = DatabaseModule.provideChannelPreferenceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(channelPreferenceDao)
        val searchHistoryDao = DatabaseModule.provideSearchHistoryDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(searchHistoryDao)
        return UserSettingsRepository(context, channelPreferenceDao, searchHistoryDao) as T
      }

      3 -> {
        // The HTTP client needs only the application context. The many cases that use it read
        // okHttpClientProvider and cast the result to HttpClient.
        val httpClient = NetworkModule.provideOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule))
        j_2.l(httpClient)
        return httpClient as T
      }

      4 -> {
        // providerDao() and the other DAO methods are called on the injector directly. DAOs that
        // have no such method are built in place from DatabaseModule and the database.
        val providerDao = injector.providerDao()
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val stalkerMarker = injector.stalkerMarkerProvider.get() as StalkerMarker
        // The resolver reads providers through the provider DAO and receives the credential crypto
        // and StalkerMarker from their own providers.
        return XtreamStreamUrlResolver(providerDao, crypto, stalkerMarker) as T
      }

      // A binding with no dependencies calls its constructor directly. Indexes 18, 29, 45, 53, 55,
      // 56 and 59 follow the same pattern.
      5 -> return AudioFocusManager() as T

      6 -> {
        // Built from the shared HTTP client and the XtreamJson instance, and returned unchanged
        // under the type the caller expects.
        val stalkerMarker = NetworkModule.provideStalkerApiService(injector.okHttpClientProvider.get() as HttpClient,
            injector.xtreamJsonProvider.get() as XtreamJson)
        j_2.l(stalkerMarker)
        return stalkerMarker as T
      }

      7 -> {
        val xtreamJson = NetworkModule.provideXtreamJson()
        j_2.l(xtreamJson)
        return xtreamJson as T
      }

      8 -> {
        // The coroutine scope comes from RepositoryModule. The download manager and program
        // repository receive it through repositoryScopeProvider.
        val repositoryScope = RepositoryModule.provideRepositoryCoroutineScope()
        j_2.l(repositoryScope)
        return repositoryScope as T
      }

      9 -> {
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        return StalkerRepository(httpClient) as T
      }

      10 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        return DownloadRepository(context, userSettingsRepository) as T
      }

      11 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val gson = injector.gsonProvider.get() as Gson
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        val providerDao = injector.providerDao()
        val recordingScheduleDao = DatabaseModule.provideRecordingScheduleDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(recordingScheduleDao)
        val recordingRunDao = DatabaseModule.provideRecordingRunDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(recordingRunDao)
        val recordingStorageDao = DatabaseModule.provideRecordingStorageDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(recordingStorageDao)
        val streamInfoResolver = injector.streamInfoResolverProvider.get() as StreamInfoResolver
        val recordingTransport = injector.recordingTransportProvider.get() as RecordingTransport
        val recordingFileSink = injector.recordingFileSinkProvider.get() as RecordingFileSink
        val storageLocator = injector.storageLocatorProvider.get() as StorageLocator
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val scheduleCalculator = injector.scheduleCalculatorProvider.get() as ScheduleCalculator
        // Thirteen positional arguments. The three recording DAOs come from separate
        // DatabaseModule calls on the database, and each is fetched before the resolvers and
        // sinks.
        return RecordingManager(context, gson, transactionRunner, providerDao, recordingScheduleDao, recordingRunDao,
            recordingStorageDao, streamInfoResolver, recordingTransport, recordingFileSink, storageLocator,
            userSettingsRepository, scheduleCalculator) as T
      }

      12 -> {
        val gson = NetworkModule.provideGson()
        j_2.l(gson)
        return gson as T
      }

      13 -> {
        val database = injector.databaseProvider.get() as EvvoNiaDatabase
        return DatabaseTransactionHelper(database) as T
      }

      14 -> {
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val providerDao = injector.providerDao()
        val xtreamStreamUrlResolver = injector.xtreamStreamUrlResolverProvider.get() as XtreamStreamUrlResolver
        // Stream information is resolved with the shared HTTP client, the provider DAO and the
        // same Xtream URL resolver used for downloads.
        return StreamInfoResolver(httpClient, providerDao, xtreamStreamUrlResolver) as T
      }

      15 -> {
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        return RecordingTransport(httpClient) as T
      }

      16 -> {
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        return RecordingFileSink(httpClient) as T
      }

      17 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return StorageLocator(context) as T
      }

      18 -> return ScheduleCalculator() as T

      19 -> {
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(programReminderDao)
        val reminderNotifier = injector.reminderNotifierProvider.get() as ReminderNotifier
        val reminderScheduler = injector.reminderSchedulerProvider.get() as ReminderScheduler
        // A reminder repository needs both the notifier and the scheduler, so both are built with
        // the application context before it.
        return ReminderRepository(programReminderDao, reminderNotifier, reminderScheduler) as T
      }

      20 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return ReminderNotifier(context) as T
      }

      21 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return ReminderScheduler(context) as T
      }

      22 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerDao = injector.providerDao()
        val channelDao = injector.channelDao()
        val movieDao = injector.movieDao()
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(seriesDao)
        val programDao = injector.programDao()
        val categoryDao = injector.categoryDao()
        val movieCategoryHydrationDao = DatabaseModule.provideMovieCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(movieCategoryHydrationDao)
        val seriesCategoryHydrationDao = DatabaseModule.provideSeriesCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(seriesCategoryHydrationDao)
        val catalogSyncDao = DatabaseModule.provideCatalogSyncDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(catalogSyncDao)
        val tmdbIdentityDao = DatabaseModule.provideTmdbIdentityDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(tmdbIdentityDao)
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(xtreamContentIndexDao)
        val xtreamSyncStateDao = injector.xtreamSyncStateDao()
        val xtreamEpisodeDao = injector.xtreamEpisodeDao()
        val stalkerMarker = injector.stalkerMarkerProvider.get() as StalkerMarker
        val xtreamJson = injector.xtreamJsonProvider.get() as XtreamJson
        val m3uParser = injector.m3uParserProvider.get() as M3uParser
        val epgRepository = injector.epgRepositoryProvider.get() as EpgRepository
        val epgSourceRepository = injector.epgSourceRepositoryProvider.get() as EpgSourceRepository
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val metadataRepository = injector.metadataRepositoryProvider.get() as MetadataRepository
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val syncDependencies = injector.syncDependenciesProvider.get() as SyncDependencies
        // The arguments are positional and must follow the constructor's parameter order. A new
        // dependency has to be fetched above and inserted at the matching position. Indexes 30,
        // 31, 35, 40 and 64 obtain this object through catalogSourceProvider, so anything it needs
        // is also pulled in when they are built.
        return CatalogSource(context, providerDao, channelDao, movieDao, seriesDao, programDao, categoryDao,
            movieCategoryHydrationDao, seriesCategoryHydrationDao, catalogSyncDao, tmdbIdentityDao,
            xtreamContentIndexDao, xtreamSyncStateDao, xtreamEpisodeDao, stalkerMarker, xtreamJson, m3uParser,
            epgRepository, epgSourceRepository, httpClient, crypto, metadataRepository, transactionRunner,
            userSettingsRepository, syncDependencies) as T
      }

      23 -> {
        val m3uParser = RepositoryModule.provideM3uParser()
        j_2.l(m3uParser)
        return m3uParser as T
      }

      24 -> {
        val programDao = injector.programDao()
        val providerDao = injector.providerDao()
        val xmltvParser = injector.xmltvParserProvider.get() as XmltvParser
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        val epgSourceRepository = injector.epgSourceRepositoryProvider.get() as EpgSourceRepository
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val repositoryScope = injector.repositoryScopeProvider.get() as RepositoryScope
        // The program repository runs its work in the repository scope. It shares the XMLTV parser
        // and HTTP client with index 26.
        return ProgramRepository(programDao, providerDao, xmltvParser, httpClient, transactionRunner,
            epgSourceRepository, userSettingsRepository, repositoryScope) as T
      }

      25 -> {
        val xmltvParser = NetworkModule.provideXmltvParser()
        j_2.l(xmltvParser)
        return xmltvParser as T
      }

      26 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        // The four EPG DAOs requested here are requested again at index 27. The two cases do not
        // share them; each goes back to DatabaseModule with the database.
        val epgSourceDao = DatabaseModule.provideEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgSourceDao)
        val providerEpgSourceDao = DatabaseModule.provideProviderEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(providerEpgSourceDao)
        val providerDao = injector.providerDao()
        val channelEpgMappingDao = DatabaseModule.provideChannelEpgMappingDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(channelEpgMappingDao)
        val epgChannelDao = DatabaseModule.provideEpgChannelDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgChannelDao)
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgProgrammeDao)
        val xmltvParser = injector.xmltvParserProvider.get() as XmltvParser
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        // The XMLTV EPG repository depends on the guide repository. Building it therefore also
        // builds a guide repository from the channel, EPG and program DAOs.
        val guideRepository = injector.guideRepositoryProvider.get() as GuideRepository
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        return XmltvEpgRepository(context, epgSourceDao, providerEpgSourceDao, providerDao, channelEpgMappingDao,
            epgChannelDao, epgProgrammeDao, xmltvParser, httpClient, guideRepository, userSettingsRepository,
            transactionRunner) as T
      }

      27 -> {
        val channelDao = injector.channelDao()
        val channelEpgMappingDao = DatabaseModule.provideChannelEpgMappingDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(channelEpgMappingDao)
        val providerEpgSourceDao = DatabaseModule.provideProviderEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(providerEpgSourceDao)
        val epgChannelDao = DatabaseModule.provideEpgChannelDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgChannelDao)
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgProgrammeDao)
        val programDao = injector.programDao()
        // Unlike index 26, the guide repository takes no HTTP client, parser or settings, only
        // DAOs.
        return GuideRepository(channelDao, channelEpgMappingDao, providerEpgSourceDao, epgChannelDao, epgProgrammeDao,
            programDao) as T
      }

      28 -> {
        val syncMetadataDao = DatabaseModule.provideSyncMetadataDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(syncMetadataDao)
        return SyncMetadataRepository(syncMetadataDao) as T
      }

      29 -> return SyncDependencies() as T

      30 -> {
        val database = injector.databaseProvider.get() as EvvoNiaDatabase
        val channelDao = injector.channelDao()
        val programDao = injector.programDao()
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(epgProgrammeDao)
        val favoriteDao = injector.favoriteDao()
        val watchHistoryDao = injector.watchHistoryDao()
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(programReminderDao)
        val searchHistoryDao = DatabaseModule.provideSearchHistoryDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(searchHistoryDao)
        val catalogSource = injector.catalogSourceProvider.get() as CatalogSource
        // The maintainer receives the database itself, DAOs derived from it, and the catalog
        // source, which brings in that source's whole dependency graph.
        return DatabaseMaintainer(database, channelDao, programDao, epgProgrammeDao, favoriteDao, watchHistoryDao,
            programReminderDao, searchHistoryDao, catalogSource) as T
      }

      31 -> {
        val movieDao = injector.movieDao()
        val categoryDao = injector.categoryDao()
        val providerDao = injector.providerDao()
        val stalkerMarker = injector.stalkerMarkerProvider.get() as StalkerMarker
        val xtreamApiService = injector.xtreamApiServiceProvider.get() as XtreamApiService
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val watchHistoryDao = injector.watchHistoryDao()
        val playbackProgressDao = injector.playbackProgressDao()
        val contentRepository = injector.contentRepositoryProvider.get() as ContentRepository
        val xtreamStreamUrlResolver = injector.xtreamStreamUrlResolverProvider.get() as XtreamStreamUrlResolver
        val movieCategoryHydrationDao = DatabaseModule.provideMovieCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(movieCategoryHydrationDao)
        val metadataRepository = injector.metadataRepositoryProvider.get() as MetadataRepository
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(xtreamContentIndexDao)
        val xtreamSyncStateDao = injector.xtreamSyncStateDao()
        val catalogSource = injector.catalogSourceProvider.get() as CatalogSource
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        // Seventeen positional arguments. Two DAOs are built from the database in place; the rest
        // come from injector methods and providers.
        return MovieCatalogRepository(movieDao, categoryDao, providerDao, stalkerMarker, xtreamApiService, crypto,
            userSettingsRepository, watchHistoryDao, playbackProgressDao, contentRepository, xtreamStreamUrlResolver,
            movieCategoryHydrationDao, metadataRepository, xtreamContentIndexDao, xtreamSyncStateDao, catalogSource,
            transactionRunner) as T
      }

      32 -> {
        val xtreamApiService = NetworkModule.provideXtreamApiService(injector.okHttpClientProvider.get() as HttpClient,
            injector.xtreamJsonProvider.get() as XtreamJson)
        j_2.l(xtreamApiService)
        return xtreamApiService as T
      }

      33 -> {
        val playbackProgressDao = injector.playbackProgressDao()
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val movieDao = injector.movieDao()
        val favoriteDao = injector.favoriteDao()
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        return ContinueWatchingRepository(playbackProgressDao, userSettingsRepository, movieDao, favoriteDao,
            transactionRunner) as T
      }

      34 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val contentRepository = injector.contentRepositoryProvider.get() as ContentRepository
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        return ChannelSearchIndex(context, contentRepository, providerRepository) as T
      }

      35 -> {
        val providerDao = injector.providerDao()
        val categoryDao = injector.categoryDao()
        val channelDao = injector.channelDao()
        val programDao = injector.programDao()
        val recordingRunDao = DatabaseModule.provideRecordingRunDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(recordingRunDao)
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(programReminderDao)
        val stalkerMarker = injector.stalkerMarkerProvider.get() as StalkerMarker
        val xtreamApiService = injector.xtreamApiServiceProvider.get() as XtreamApiService
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val catalogSource = injector.catalogSourceProvider.get() as CatalogSource
        val metadataRepository = injector.metadataRepositoryProvider.get() as MetadataRepository
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        val storageLocator = injector.storageLocatorProvider.get() as StorageLocator
        val reminderNotifier = injector.reminderNotifierProvider.get() as ReminderNotifier
        // Fifteen positional arguments, including the storage locator and reminder notifier shared
        // with the recording and reminder cases.
        return PlaybackRepository(providerDao, categoryDao, channelDao, programDao, recordingRunDao,
            programReminderDao, stalkerMarker, xtreamApiService, crypto, userSettingsRepository, catalogSource,
            metadataRepository, transactionRunner, storageLocator, reminderNotifier) as T
      }

      36 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        val combinedM3uRepository = injector.combinedM3uRepositoryProvider.get() as CombinedM3uRepository
        val contentRepository = injector.contentRepositoryProvider.get() as ContentRepository
        val movieRepository = injector.movieRepositoryProvider.get() as MovieRepository
        val seriesRepository = injector.seriesRepositoryProvider.get() as SeriesRepository
        return CatalogSearchIndex(context, providerRepository, combinedM3uRepository, contentRepository,
            movieRepository, seriesRepository) as T
      }

      37 -> {
        val combinedM3uProfileDao = DatabaseModule.provideCombinedM3uProfileDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(combinedM3uProfileDao)
        val combinedM3uProfileMemberDao = DatabaseModule.provideCombinedM3uProfileMemberDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(combinedM3uProfileMemberDao)
        val providerDao = injector.providerDao()
        val channelRepository = injector.channelRepositoryProvider.get() as ChannelRepository
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        // Both combined M3U profile DAOs are derived from the same database before the channel
        // repository is requested.
        return CombinedM3uProfileRepository(combinedM3uProfileDao, combinedM3uProfileMemberDao, providerDao,
            channelRepository, userSettingsRepository) as T
      }

      38 -> {
        val channelDao = injector.channelDao()
        val categoryDao = injector.categoryDao()
        val watchHistoryDao = injector.watchHistoryDao()
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val parentalControlManager = injector.parentalControlManagerProvider.get() as ParentalControlManager
        val xtreamStreamUrlResolver = injector.xtreamStreamUrlResolverProvider.get() as XtreamStreamUrlResolver
        // Live channels depend on the parental control manager, which in turn reads its store from
        // the user settings provider.
        return LiveChannelRepository(channelDao, categoryDao, watchHistoryDao, userSettingsRepository,
            parentalControlManager, xtreamStreamUrlResolver) as T
      }

      39 -> {
        // The parental settings store is read from the user settings provider, not from a provider
        // of its own. This only works while that object is also a ParentalSettingsStore; otherwise
        // the cast throws ClassCastException when the parental control manager is built.
        val parentalSettingsStore = injector.userSettingsRepositoryProvider.get() as ParentalSettingsStore
        return ParentalControlManager(parentalSettingsStore) as T
      }

      40 -> {
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(seriesDao)
        val favoriteDao = injector.favoriteDao()
        val categoryDao = injector.categoryDao()
        val watchHistoryDao = injector.watchHistoryDao()
        val playbackProgressDao = injector.playbackProgressDao()
        val contentRepository = injector.contentRepositoryProvider.get() as ContentRepository
        val providerDao = injector.providerDao()
        val stalkerMarker = injector.stalkerMarkerProvider.get() as StalkerMarker
        val xtreamApiService = injector.xtreamApiServiceProvider.get() as XtreamApiService
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val xtreamStreamUrlResolver = injector.xtreamStreamUrlResolverProvider.get() as XtreamStreamUrlResolver
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(xtreamContentIndexDao)
        val xtreamSyncStateDao = injector.xtreamSyncStateDao()
        val catalogSource = injector.catalogSourceProvider.get() as CatalogSource
        val seriesCategoryHydrationDao = DatabaseModule.provideSeriesCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(seriesCategoryHydrationDao)
        // Sixteen positional arguments. The series and hydration DAOs are built from the database
        // in place rather than taken from injector methods.
        return SeriesCatalogRepository(seriesDao, favoriteDao, categoryDao, watchHistoryDao, playbackProgressDao,
            contentRepository, providerDao, stalkerMarker, xtreamApiService, crypto, userSettingsRepository,
            xtreamStreamUrlResolver, xtreamContentIndexDao, xtreamSyncStateDao, catalogSource,
            seriesCategoryHydrationDao) as T
      }

      41 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        val channelRepository = injector.channelRepositoryProvider.get() as ChannelRepository
        val epgRepository = injector.epgRepositoryProvider.get() as EpgRepository
        return TvInputChannelSyncManager(context, providerRepository, channelRepository, epgRepository) as T
      }

      42 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginManager = injector.pluginManagerProvider.get() as PluginManager
        // A cast manager needs the plugin manager. Building it also brings in the plugin registry,
        // the TV input channel sync manager and the repositories those require.
        return CastManager(context, pluginManager) as T
      }

      43 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginRegistry = injector.pluginRegistryProvider.get() as PluginRegistry
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        val combinedM3uRepository = injector.combinedM3uRepositoryProvider.get() as CombinedM3uRepository
        val tvInputChannelSyncManager = injector.tvInputChannelSyncManagerProvider.get() as TvInputChannelSyncManager
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val xtreamJson = injector.xtreamJsonProvider.get() as XtreamJson
        // The TV input channel sync manager comes from tvInputChannelSyncManagerProvider. Its
        // construction therefore needs the provider, channel and EPG repositories as well.
        return PluginManager(context, pluginRegistry, providerRepository, combinedM3uRepository,
            tvInputChannelSyncManager, httpClient, xtreamJson) as T
      }

      44 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PluginRegistry(context) as T
      }

      45 -> return CastArtUrlResolver() as T

      46 -> {
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val xtreamJson = injector.xtreamJsonProvider.get() as XtreamJson
        return JsonHttpCache(httpClient, xtreamJson) as T
      }

      47 -> {
        val watchHistoryDao = injector.watchHistoryDao()
        val virtualGroupDao = DatabaseModule.provideVirtualGroupDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(virtualGroupDao)
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        // The virtual group DAO is built from the database here; index 60 builds its own in the
        // same way.
        return VirtualGroupRepository(watchHistoryDao, virtualGroupDao, transactionRunner) as T
      }

      48 -> {
        // The auxiliary engine gets the same six dependencies, in the same order, as the main
        // engine at index 57. The two differ only in which NetworkModule factory is called, so a
        // new engine dependency has to be added in both places.
        val playerEngine = NetworkModule.provideAuxiliaryPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.okHttpClientProvider.get() as HttpClient, injector.playbackClockProvider.get() as PlaybackClock,
            injector.audioCompatibilityMemoryProvider.get() as AudioCompatibilityMemory,
            injector.audioRouteMonitorProvider.get() as AudioRouteMonitor,
            injector.liveStreamArbiterProvider.get() as LiveStreamArbiter)
        j_2.l(playerEngine)
        return playerEngine as T
      }

      49 -> {
        val playbackCompatibilityDao = DatabaseModule.providePlaybackCompatibilityDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(playbackCompatibilityDao)
        return PlaybackCompatibilityStore(playbackCompatibilityDao) as T
      }

      50 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val audioCompatibilityMemory = AudioCompatibilityMemory()
        // Opens the preferences file that backs the audio compatibility memory
        context.getSharedPreferences("audio_compatibility_memory", 0)
        return audioCompatibilityMemory as T
      }

      51 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return AudioRouteMonitor(context) as T
      }

      52 -> {
        val liveStreamArbiter = NetworkModule.provideLiveStreamArbiter()
        j_2.l(liveStreamArbiter)
        return liveStreamArbiter as T
      }

      53 -> return LivePreviewHandoffController() as T

      54 -> {
        val categoryDao = injector.categoryDao()
        val channelDao = injector.channelDao()
        val movieDao = injector.movieDao()
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(seriesDao)
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        return CategoryRepository(categoryDao, channelDao, movieDao, seriesDao, transactionRunner) as T
      }

      55 -> return EpisodeProgressMerger() as T

      56 -> return SessionStateRepository() as T

      57 -> {
        // This mirrors index 48 argument for argument; keep the two lists in step.
        val playerEngine = NetworkModule.provideMainPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.okHttpClientProvider.get() as HttpClient, injector.playbackClockProvider.get() as PlaybackClock,
            injector.audioCompatibilityMemoryProvider.get() as AudioCompatibilityMemory,
            injector.audioRouteMonitorProvider.get() as AudioRouteMonitor,
            injector.liveStreamArbiterProvider.get() as LiveStreamArbiter)
        j_2.l(playerEngine)
        return playerEngine as T
      }

      58 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PlayerHost(context) as T
      }

      59 -> return TextImportSource() as T

      60 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val userSettingsRepository = injector.userSettingsRepositoryProvider.get() as UserSettingsRepository
        val crypto = injector.credentialCryptoProvider.get() as CredentialCrypto
        val providerDao = injector.providerDao()
        val watchHistoryDao = injector.watchHistoryDao()
        val virtualGroupDao = DatabaseModule.provideVirtualGroupDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(virtualGroupDao)
        val playbackProgressDao = injector.playbackProgressDao()
        val movieDao = injector.movieDao()
        val favoriteDao = injector.favoriteDao()
        val recordingRepository = injector.recordingRepositoryProvider.get() as RecordingRepository
        val recordingScheduleDao = DatabaseModule.provideRecordingScheduleDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        j_2.l(recordingScheduleDao)
        val recordingPolicy = injector.recordingPolicyProvider.get() as RecordingPolicy
        val transactionRunner = injector.transactionRunnerProvider.get() as TransactionRunner
        val gson = injector.gsonProvider.get() as Gson
        // Fourteen positional arguments. The backup manager receives the credential crypto
        // alongside the provider DAO and the recording schedule DAO.
        return BackupManager(context, userSettingsRepository, crypto, providerDao, watchHistoryDao, virtualGroupDao,
            playbackProgressDao, movieDao, favoriteDao, recordingRepository, recordingScheduleDao, recordingPolicy,
            transactionRunner, gson) as T
      }

      61 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val epgSettingsStore = injector.epgSettingsStoreProvider.get() as EpgSettingsStore
        return EpgPreferencesManager(context, epgSettingsStore) as T
      }

      62 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val remoteSourceHandler = injector.remoteSourceHandlerProvider.get() as RemoteSourceHandler
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        // The search resolver is built here instead of being requested from the injector. Each
        // query handler made by this case therefore gets its own resolver, fed with the remote
        // source handler and provider repository fetched above.
        val searchResolver = SearchResolver(remoteSourceHandler, providerRepository)
        return SearchQueryHandler(context, searchResolver) as T
      }

      63 -> {
        ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        injector.okHttpClientProvider.get() as HttpClient
        return ArtworkLoader() as T
      }

      64 -> {
        val catalogSource = injector.catalogSourceProvider.get() as CatalogSource
        val xtreamSyncStateDao = injector.xtreamSyncStateDao()
        // The sync coordinator is handed the catalog source and the Xtream sync state DAO, which
        // the catalog source also receives at index 22.
        return CatalogSyncCoordinator(catalogSource, xtreamSyncStateDao) as T
      }

      else -> throw AssertionError(index)
    }
  }
}
