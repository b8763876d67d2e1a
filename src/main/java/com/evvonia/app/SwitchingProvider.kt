/*
 * Builds one dependency per index for a dependency-injection component. Each SwitchingProvider
 * holds the component and a fixed index, and get() switches on that index to create or fetch the
 * object bound there. Inputs come from three places: the DatabaseModule, NetworkModule and
 * RepositoryModule factory methods, the component's own DAO accessors such as providerDao(), and
 * other provider fields on the component whose get() results are cast to the expected type. A case
 * that calls get() on other providers can set off further cases, so a case that reaches back to
 * itself through those fields would recurse. The class keeps no state beyond its two constructor
 * values and caches nothing.
 */
package com.evvonia.app

import com.evvonia.app.di.DatabaseModule
import com.evvonia.app.di.NetworkModule
import com.evvonia.app.di.RepositoryModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import dagger.internal.Preconditions
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import repository.ChannelRepository
import repository.CombinedM3uRepository
import repository.PlaybackHistoryRepository
import repository.EpgRepository
import repository.EpgSourceRepository
import repository.MovieRepository
import repository.ProviderRepository
import repository.SeriesRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.update.DownloadRepository
import app.update.GitHubReleaseChecker
import database.DatabaseTransactionHelper
import database.TransactionRunner
import guide.GuideRepository
import okhttp3.OkHttpClient
import importing.TextImportSource
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import app.download.DownloadManager
import app.download.RecordingManager
import app.recording.ProgramReminderManager
import parser.M3uParser
import xmltv.XmltvParser
import app.recording.ParentalControlManager
import preferences.ParentalSettingsStore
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
import repository.PlaybackHistoryRepositoryImpl
import app.sync.JsonHttpCache
import repository.LiveChannelRepository
import repository.MovieCatalogRepository
import app.sync.PlaybackCompatibilityStore
import repository.ProviderRepositoryImpl
import app.sync.EpgRepository as ProgramRepository
import repository.SeriesCatalogRepository
import app.sync.SyncMetadataRepository
import repository.SyncMetadataRepository as MetadataRepository
import repository.FavoriteRepositoryImpl
import repository.XmltvEpgRepository
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.sync2.CatalogSource
import app.sync2.DatabaseMaintainer
import app.sync2.SyncDependencies
import app.callbacks.TvInputChannelSyncManager
import app.recording.BackupManager
import app.recording.DriveBackupSyncManager
import app.recording.EpgSettingsStore
import prefs.PrefsStore
import app.plugin.PluginManager
import plugin.PluginRegistry
import cast.CastManager
import app.playback2.ArtworkLoader
import app.livepreview.LivePreviewHandoffController
import app.playback.AudioCompatibilityMemoryStore
import app.sync5.InternetSpeedTestRunner
import sync.CatalogSyncCoordinator
import arbiter.LiveStreamArbiter
import player.AudioRouteMonitor
import repository.PlaybackCompatibilityRepository
import repository.SessionStateRepository
import app.channel.ChannelSlots

/**
 * Pairs the component with one case index. The index is not checked at construction, so an
 * out-of-range value only shows up as an AssertionError carrying that index on the first get().
 */
class SwitchingProvider<T : Any>(
  val injector: SingletonComponentImpl,
  val index: Int
) : Provider<T> {
  /**
   * Every branch ends in a cast to T, which the runtime cannot check because T is erased. A wrong
   * pairing of index and T therefore fails only later, where the caller first uses the result. The
   * casts to concrete types such as EvvoNiaDatabase are checked, and throw ClassCastException at
   * once.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `get`(): T {
    // Within a branch, inputs are fetched in the order written, before the constructor or module
    // method runs. If any input provider throws, nothing after it is built and no partial object
    // is returned.
    when (index) {
      // The database is built straight from the module with the application context. Other cases
      // reach it through databaseProvider and cast it to EvvoNiaDatabase.
      0 -> {
        val database = DatabaseModule.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule))
        // checkNotNullFromProvides throws NullPointerException if a module method returned null,
        // so no null leaves this method as T. The same guard follows every module call below.
        Preconditions.checkNotNullFromProvides(database)
        return database as T
      }

      // DownloadManager gets a download DAO from the database plus the settings repository, HTTP
      // client, Xtream URL resolver and the coroutine scope read from cacheProvider.
      1 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        // Each module DAO lookup reads databaseProvider again and casts the result, rather than
        // reusing an earlier read within the branch.
        val downloadDao = DatabaseModule.provideDownloadDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(downloadDao)
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val xtreamStreamUrlResolver = injector.xtreamApiProvider.get() as XtreamStreamUrlResolver
        val repositoryScope = injector.cacheProvider.get() as CoroutineScope
        return DownloadManager(context, downloadDao, userSettingsRepository, httpClient, xtreamStreamUrlResolver, repositoryScope) as T
      }

      // The settings repository is built from the channel preference and search history DAOs. Many
      // later cases read a UserSettingsRepository back through settingsProvider.
      2 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val channelPreferenceDao = DatabaseModule.provideChannelPreferenceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(channelPreferenceDao)
        val searchHistoryDao = DatabaseModule.provideSearchHistoryDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(searchHistoryDao)
        return UserSettingsRepository(context, channelPreferenceDao, searchHistoryDao) as T
      }

      // The HTTP client is built by the module from the application context. Network-facing cases
      // below take theirs from httpClientProvider instead of building one.
      3 -> {
        val httpClient = NetworkModule.provideOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule))
        Preconditions.checkNotNullFromProvides(httpClient)
        return httpClient as T
      }

      // The stream URL resolver combines stored provider rows, the credential cipher and the
      // Stalker marker. Cases 1, 14, 31, 38 and 40 read an XtreamStreamUrlResolver from
      // xtreamApiProvider.
      4 -> {
        // providerDao() is the component's own accessor, and the code here applies no null guard
        // to it, unlike the module DAO lookups.
        val providerDao = injector.providerDao()
        // repositoryProvider is read as CredentialCrypto and parserProvider as StalkerMarker.
        // Cases 22, 31, 35 and 40 read these same two fields for these same types.
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        val stalkerMarker = injector.parserProvider.get() as StalkerMarker
        return XtreamStreamUrlResolver(providerDao, crypto, stalkerMarker) as T
      }

      // CredentialCrypto takes no arguments. Each case below that needs one reads it through
      // repositoryProvider.
      5 -> return CredentialCrypto() as T

      // The Stalker service is built from the shared HTTP client and the Json read from
      // networkProvider. These are the same two inputs case 32 uses for the Xtream API service.
      6 -> {
        val stalkerMarker = NetworkModule.provideStalkerApiService(injector.httpClientProvider.get() as OkHttpClient,
            injector.networkProvider.get() as Json)
        Preconditions.checkNotNullFromProvides(stalkerMarker)
        return stalkerMarker as T
      }

      // The Json configuration comes from the module with no inputs. Cases 6, 22, 32, 43 and 46
      // read a Json from networkProvider.
      7 -> {
        val xtreamJson = NetworkModule.provideXtreamJson()
        Preconditions.checkNotNullFromProvides(xtreamJson)
        return xtreamJson as T
      }

      // The repository coroutine scope comes from the module with no inputs. Cases 1 and 24 read a
      // CoroutineScope from cacheProvider.
      8 -> {
        val repositoryScope = RepositoryModule.provideRepositoryCoroutineScope()
        Preconditions.checkNotNullFromProvides(repositoryScope)
        return repositoryScope as T
      }

      // The release checker needs only the shared HTTP client.
      9 -> {
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        return GitHubReleaseChecker(httpClient) as T
      }

      // DownloadRepository pairs the application context with the settings repository and takes no
      // DAO.
      10 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        return DownloadRepository(context, userSettingsRepository) as T
      }

      // RecordingManager takes thirteen inputs: JSON, transactions, stored providers, three
      // recording DAOs, stream info, transport, file sink, storage location, settings and
      // scheduling. The five collaborators of the types built in cases 14 to 18 arrive through
      // provider fields, not direct construction.
      11 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val gson = injector.mediaRepositoryProvider.get() as Gson
        // epgProvider is read as TransactionRunner here and in cases 22, 24, 26, 31, 33, 35, 47,
        // 54 and 60.
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        val providerDao = injector.providerDao()
        // The three recording DAOs are taken from the database one after another. Each is
        // null-checked before the next is fetched, so a null schedule DAO stops the branch before
        // the run DAO is requested.
        val recordingScheduleDao = DatabaseModule.provideRecordingScheduleDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(recordingScheduleDao)
        val recordingRunDao = DatabaseModule.provideRecordingRunDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(recordingRunDao)
        val recordingStorageDao = DatabaseModule.provideRecordingStorageDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(recordingStorageDao)
        val streamInfoResolver = injector.downloadProvider.get() as StreamInfoResolver
        val recordingTransport = injector.sessionProvider.get() as RecordingTransport
        val recordingFileSink = injector.notificationProvider.get() as RecordingFileSink
        val storageLocator = injector.analyticsProvider.get() as StorageLocator
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val scheduleCalculator = injector.workerProvider.get() as ScheduleCalculator
        return RecordingManager(context, gson, transactionRunner, providerDao, recordingScheduleDao, recordingRunDao,
            recordingStorageDao, streamInfoResolver, recordingTransport, recordingFileSink, storageLocator,
            userSettingsRepository, scheduleCalculator) as T
      }

      // Gson comes from the module. Cases 11 and 60 read a Gson from mediaRepositoryProvider.
      12 -> {
        val gson = NetworkModule.provideGson()
        Preconditions.checkNotNullFromProvides(gson)
        return gson as T
      }

      // The transaction helper wraps the database read from databaseProvider, not a separate one
      // built from the module.
      13 -> {
        val database = injector.databaseProvider.get() as EvvoNiaDatabase
        return DatabaseTransactionHelper(database) as T
      }

      // StreamInfoResolver first fetches an XtreamStreamUrlResolver from xtreamApiProvider.
      // Resolving it can therefore also resolve the crypto and Stalker inputs that resolver needs.
      14 -> {
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val providerDao = injector.providerDao()
        val xtreamStreamUrlResolver = injector.xtreamApiProvider.get() as XtreamStreamUrlResolver
        return StreamInfoResolver(httpClient, providerDao, xtreamStreamUrlResolver) as T
      }

      // RecordingTransport needs only the HTTP client.
      15 -> {
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        return RecordingTransport(httpClient) as T
      }

      // RecordingFileSink also takes just the HTTP client and no context.
      16 -> {
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        return RecordingFileSink(httpClient) as T
      }

      // StorageLocator gets the application context only.
      17 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return StorageLocator(context) as T
      }

      // ScheduleCalculator has no dependencies.
      18 -> return ScheduleCalculator() as T

      // ProgramReminderManager joins the reminder DAO with a notifier read from dispatcherProvider
      // and a scheduler read from imageLoaderProvider. Cases 20 and 21 build those two types from
      // the context alone.
      19 -> {
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(programReminderDao)
        val reminderNotifier = injector.dispatcherProvider.get() as ReminderNotifier
        val reminderScheduler = injector.imageLoaderProvider.get() as ReminderScheduler
        return ProgramReminderManager(programReminderDao, reminderNotifier, reminderScheduler) as T
      }

      // ReminderNotifier needs only the context. Case 35 also reads one from dispatcherProvider.
      20 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return ReminderNotifier(context) as T
      }

      // ReminderScheduler likewise needs only the context.
      21 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return ReminderScheduler(context) as T
      }

      // CatalogSource has the longest argument list in this class, twenty-five positional inputs.
      // They span catalog DAOs, Xtream index, sync-state and episode DAOs, the Stalker marker,
      // parsers, EPG repositories, network, crypto, metadata, transactions, settings and
      // SyncDependencies. Cases 30, 31, 35, 40 and 64 read a CatalogSource from
      // xtreamClientProvider, so resolving any of them can require this whole set.
      22 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerDao = injector.providerDao()
        val channelDao = injector.channelDao()
        val movieDao = injector.movieDao()
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(seriesDao)
        val programDao = injector.programDao()
        val categoryDao = injector.categoryDao()
        val movieCategoryHydrationDao = DatabaseModule.provideMovieCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(movieCategoryHydrationDao)
        val seriesCategoryHydrationDao = DatabaseModule.provideSeriesCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(seriesCategoryHydrationDao)
        val catalogSyncDao = DatabaseModule.provideCatalogSyncDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(catalogSyncDao)
        val tmdbIdentityDao = DatabaseModule.provideTmdbIdentityDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(tmdbIdentityDao)
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(xtreamContentIndexDao)
        // The sync-state DAO comes from xtreamIndexJobDao() and the episode DAO from episodeDao().
        // Both are component accessors, not module calls, and get no null guard here.
        val xtreamSyncStateDao = injector.xtreamIndexJobDao()
        val xtreamEpisodeDao = injector.episodeDao()
        val stalkerMarker = injector.parserProvider.get() as StalkerMarker
        val xtreamJson = injector.networkProvider.get() as Json
        val m3uParser = injector.favoritesProvider.get() as M3uParser
        // EpgRepository here is the repository-package type read from liveStreamProvider. It is
        // not the app.sync class imported as ProgramRepository that case 24 builds.
        val epgRepository = injector.liveStreamProvider.get() as EpgRepository
        val epgSourceRepository = injector.playlistProvider.get() as EpgSourceRepository
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        // MetadataRepository is the import alias for repository.SyncMetadataRepository. It is a
        // different type from the app.sync.SyncMetadataRepository that case 28 constructs.
        val metadataRepository = injector.vodProvider.get() as MetadataRepository
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val syncDependencies = injector.seriesProvider.get() as SyncDependencies
        return CatalogSource(context, providerDao, channelDao, movieDao, seriesDao, programDao, categoryDao,
            movieCategoryHydrationDao, seriesCategoryHydrationDao, catalogSyncDao, tmdbIdentityDao,
            xtreamContentIndexDao, xtreamSyncStateDao, xtreamEpisodeDao, stalkerMarker, xtreamJson, m3uParser,
            epgRepository, epgSourceRepository, httpClient, crypto, metadataRepository, transactionRunner,
            userSettingsRepository, syncDependencies) as T
      }

      // The M3U parser comes from the module with no inputs. Case 22 reads an M3uParser from
      // favoritesProvider.
      23 -> {
        val m3uParser = RepositoryModule.provideM3uParser()
        Preconditions.checkNotNullFromProvides(m3uParser)
        return m3uParser as T
      }

      // ProgramRepository is app.sync.EpgRepository under an import alias. It combines the program
      // and provider DAOs with the XMLTV parser, HTTP client, transactions, EPG sources, settings
      // and the shared coroutine scope.
      24 -> {
        val programDao = injector.programDao()
        val providerDao = injector.providerDao()
        // The XmltvParser comes from historyProvider here and in case 26. Case 25 builds that type
        // from the module.
        val xmltvParser = injector.historyProvider.get() as XmltvParser
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        val epgSourceRepository = injector.playlistProvider.get() as EpgSourceRepository
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val repositoryScope = injector.cacheProvider.get() as CoroutineScope
        return ProgramRepository(programDao, providerDao, xmltvParser, httpClient, transactionRunner,
            epgSourceRepository, userSettingsRepository, repositoryScope) as T
      }

      // XmltvParser is built by the module with no inputs.
      25 -> {
        val xmltvParser = NetworkModule.provideXmltvParser()
        Preconditions.checkNotNullFromProvides(xmltvParser)
        return xmltvParser as T
      }

      // XmltvEpgRepository uses five EPG-related DAOs fetched from the module one by one. It also
      // takes the provider DAO, the parser, HTTP client, a GuideRepository from sortProvider,
      // settings and the transaction runner.
      26 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val epgSourceDao = DatabaseModule.provideEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgSourceDao)
        val providerEpgSourceDao = DatabaseModule.provideProviderEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(providerEpgSourceDao)
        val providerDao = injector.providerDao()
        val channelEpgMappingDao = DatabaseModule.provideChannelEpgMappingDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(channelEpgMappingDao)
        val epgChannelDao = DatabaseModule.provideEpgChannelDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgChannelDao)
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgProgrammeDao)
        val xmltvParser = injector.historyProvider.get() as XmltvParser
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        // GuideRepository is the type case 27 builds, so resolving this case can also resolve the
        // guide's six DAOs.
        val guideRepository = injector.sortProvider.get() as GuideRepository
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        return XmltvEpgRepository(context, epgSourceDao, providerEpgSourceDao, providerDao, channelEpgMappingDao,
            epgChannelDao, epgProgrammeDao, xmltvParser, httpClient, guideRepository, userSettingsRepository,
            transactionRunner) as T
      }

      // GuideRepository takes the channel, channel EPG mapping, provider EPG source, EPG channel,
      // EPG programme and program DAOs. It takes nothing from the network or parser side.
      27 -> {
        val channelDao = injector.channelDao()
        val channelEpgMappingDao = DatabaseModule.provideChannelEpgMappingDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(channelEpgMappingDao)
        val providerEpgSourceDao = DatabaseModule.provideProviderEpgSourceDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(providerEpgSourceDao)
        val epgChannelDao = DatabaseModule.provideEpgChannelDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgChannelDao)
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgProgrammeDao)
        val programDao = injector.programDao()
        return GuideRepository(channelDao, channelEpgMappingDao, providerEpgSourceDao, epgChannelDao, epgProgrammeDao,
            programDao) as T
      }

      // This SyncMetadataRepository is the app.sync class, built only from its DAO.
      28 -> {
        val syncMetadataDao = DatabaseModule.provideSyncMetadataDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(syncMetadataDao)
        return SyncMetadataRepository(syncMetadataDao) as T
      }

      // SyncDependencies takes no arguments. Case 22 reads one from seriesProvider.
      29 -> return SyncDependencies() as T

      // DatabaseMaintainer receives the database itself alongside seven DAOs and a CatalogSource
      // read from xtreamClientProvider. Resolving it can therefore resolve the catalog source's
      // twenty-five inputs too.
      30 -> {
        val database = injector.databaseProvider.get() as EvvoNiaDatabase
        val channelDao = injector.channelDao()
        val programDao = injector.programDao()
        val epgProgrammeDao = DatabaseModule.provideEpgProgrammeDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(epgProgrammeDao)
        val favoriteDao = injector.episodeDao()
        val watchHistoryDao = injector.favoriteDao()
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(programReminderDao)
        val searchHistoryDao = DatabaseModule.provideSearchHistoryDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(searchHistoryDao)
        val catalogSource = injector.xtreamClientProvider.get() as CatalogSource
        return DatabaseMaintainer(database, channelDao, programDao, epgProgrammeDao, favoriteDao, watchHistoryDao,
            programReminderDao, searchHistoryDao, catalogSource) as T
      }

      // MovieCatalogRepository takes seventeen positional arguments. They mix local DAOs, the
      // Xtream API service from channelListProvider, crypto, settings, watch and progress DAOs,
      // playback history, the URL resolver, metadata, index DAOs, CatalogSource and transactions.
      31 -> {
        val movieDao = injector.movieDao()
        val categoryDao = injector.categoryDao()
        val providerDao = injector.providerDao()
        val stalkerMarker = injector.parserProvider.get() as StalkerMarker
        val xtreamApiService = injector.channelListProvider.get() as XtreamApiService
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val watchHistoryDao = injector.favoriteDao()
        val playbackProgressDao = injector.playbackHistoryDao()
        // epgSyncProvider is read as PlaybackHistoryRepository here and in cases 34, 36 and 40.
        val contentRepository = injector.epgSyncProvider.get() as PlaybackHistoryRepository
        val xtreamStreamUrlResolver = injector.xtreamApiProvider.get() as XtreamStreamUrlResolver
        val movieCategoryHydrationDao = DatabaseModule.provideMovieCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(movieCategoryHydrationDao)
        val metadataRepository = injector.vodProvider.get() as MetadataRepository
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(xtreamContentIndexDao)
        val xtreamSyncStateDao = injector.xtreamIndexJobDao()
        val catalogSource = injector.xtreamClientProvider.get() as CatalogSource
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        return MovieCatalogRepository(movieDao, categoryDao, providerDao, stalkerMarker, xtreamApiService, crypto,
            userSettingsRepository, watchHistoryDao, playbackProgressDao, contentRepository, xtreamStreamUrlResolver,
            movieCategoryHydrationDao, metadataRepository, xtreamContentIndexDao, xtreamSyncStateDao, catalogSource,
            transactionRunner) as T
      }

      // The Xtream API service is built by the module from the shared HTTP client and Json. Cases
      // 31, 35 and 40 read an XtreamApiService from channelListProvider.
      32 -> {
        val xtreamApiService = NetworkModule.provideXtreamApiService(injector.httpClientProvider.get() as OkHttpClient,
            injector.networkProvider.get() as Json)
        Preconditions.checkNotNullFromProvides(xtreamApiService)
        return xtreamApiService as T
      }

      // PlaybackHistoryRepositoryImpl gets the progress DAO, settings, movies, the DAO from
      // episodeDao() and the transaction runner.
      33 -> {
        val playbackProgressDao = injector.playbackHistoryDao()
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val movieDao = injector.movieDao()
        val favoriteDao = injector.episodeDao()
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        return PlaybackHistoryRepositoryImpl(playbackProgressDao, userSettingsRepository, movieDao, favoriteDao,
            transactionRunner) as T
      }

      // WatchNextManager reads playback history and providers through repositories and takes no
      // DAO directly.
      34 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val contentRepository = injector.epgSyncProvider.get() as PlaybackHistoryRepository
        val providerRepository = injector.databaseAccessProvider.get() as ProviderRepository
        return WatchNextManager(context, contentRepository, providerRepository) as T
      }

      // ProviderRepositoryImpl takes fifteen inputs. Besides the catalog, network and crypto
      // pieces, it takes the recording run and reminder DAOs, the storage locator and the reminder
      // notifier.
      35 -> {
        val providerDao = injector.providerDao()
        val categoryDao = injector.categoryDao()
        val channelDao = injector.channelDao()
        val programDao = injector.programDao()
        val recordingRunDao = DatabaseModule.provideRecordingRunDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(recordingRunDao)
        val programReminderDao = DatabaseModule.provideProgramReminderDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(programReminderDao)
        val stalkerMarker = injector.parserProvider.get() as StalkerMarker
        val xtreamApiService = injector.channelListProvider.get() as XtreamApiService
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val catalogSource = injector.xtreamClientProvider.get() as CatalogSource
        val metadataRepository = injector.vodProvider.get() as MetadataRepository
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        val storageLocator = injector.analyticsProvider.get() as StorageLocator
        val reminderNotifier = injector.dispatcherProvider.get() as ReminderNotifier
        return ProviderRepositoryImpl(providerDao, categoryDao, channelDao, programDao, recordingRunDao,
            programReminderDao, stalkerMarker, xtreamApiService, crypto, userSettingsRepository, catalogSource,
            metadataRepository, transactionRunner, storageLocator, reminderNotifier) as T
      }

      // LauncherRecommendationsManager gathers the provider, combined M3U, playback history, movie
      // and series repositories. Each is read from a separate provider field.
      36 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerRepository = injector.databaseAccessProvider.get() as ProviderRepository
        val combinedM3uRepository = injector.mainDispatcherProvider.get() as CombinedM3uRepository
        val contentRepository = injector.epgSyncProvider.get() as PlaybackHistoryRepository
        val movieRepository = injector.categoryProvider.get() as MovieRepository
        val seriesRepository = injector.playbackProvider.get() as SeriesRepository
        return LauncherRecommendationsManager(context, providerRepository, combinedM3uRepository, contentRepository,
            movieRepository, seriesRepository) as T
      }

      // CombinedM3uProfileRepository uses the profile and profile member DAOs, the provider DAO,
      // the ChannelRepository from ioDispatcherProvider and settings.
      37 -> {
        val combinedM3uProfileDao = DatabaseModule.provideCombinedM3uProfileDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(combinedM3uProfileDao)
        val combinedM3uProfileMemberDao = DatabaseModule.provideCombinedM3uProfileMemberDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(combinedM3uProfileMemberDao)
        val providerDao = injector.providerDao()
        val channelRepository = injector.ioDispatcherProvider.get() as ChannelRepository
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        return CombinedM3uProfileRepository(combinedM3uProfileDao, combinedM3uProfileMemberDao, providerDao,
            channelRepository, userSettingsRepository) as T
      }

      // LiveChannelRepository takes the ParentalControlManager from movieRepositoryProvider along
      // with channel, category and watch data, settings and the URL resolver.
      38 -> {
        val channelDao = injector.channelDao()
        val categoryDao = injector.categoryDao()
        val watchHistoryDao = injector.favoriteDao()
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val parentalControlManager = injector.movieRepositoryProvider.get() as ParentalControlManager
        val xtreamStreamUrlResolver = injector.xtreamApiProvider.get() as XtreamStreamUrlResolver
        return LiveChannelRepository(channelDao, categoryDao, watchHistoryDao, userSettingsRepository,
            parentalControlManager, xtreamStreamUrlResolver) as T
      }

      // ParentalControlManager is built from a single ParentalSettingsStore read from
      // settingsProvider.
      39 -> {
        val parentalSettingsStore = injector.settingsProvider.get() as ParentalSettingsStore
        return ParentalControlManager(parentalSettingsStore) as T
      }

      // SeriesCatalogRepository takes sixteen positional arguments. Three of them, the series,
      // content index and series category hydration DAOs, come from the module and are each
      // null-checked before use.
      40 -> {
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(seriesDao)
        val favoriteDao = injector.episodeDao()
        val categoryDao = injector.categoryDao()
        val watchHistoryDao = injector.favoriteDao()
        val playbackProgressDao = injector.playbackHistoryDao()
        val contentRepository = injector.epgSyncProvider.get() as PlaybackHistoryRepository
        val providerDao = injector.providerDao()
        val stalkerMarker = injector.parserProvider.get() as StalkerMarker
        val xtreamApiService = injector.channelListProvider.get() as XtreamApiService
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val xtreamStreamUrlResolver = injector.xtreamApiProvider.get() as XtreamStreamUrlResolver
        val xtreamContentIndexDao = DatabaseModule.provideXtreamContentIndexDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(xtreamContentIndexDao)
        val xtreamSyncStateDao = injector.xtreamIndexJobDao()
        val catalogSource = injector.xtreamClientProvider.get() as CatalogSource
        val seriesCategoryHydrationDao = DatabaseModule.provideSeriesCategoryHydrationDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(seriesCategoryHydrationDao)
        return SeriesCatalogRepository(seriesDao, favoriteDao, categoryDao, watchHistoryDao, playbackProgressDao,
            contentRepository, providerDao, stalkerMarker, xtreamApiService, crypto, userSettingsRepository,
            xtreamStreamUrlResolver, xtreamContentIndexDao, xtreamSyncStateDao, catalogSource,
            seriesCategoryHydrationDao) as T
      }

      // The EpgRepository here comes from liveStreamProvider, the same field case 22 reads. The
      // ChannelRepository comes from ioDispatcherProvider, as in case 37.
      41 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val providerRepository = injector.databaseAccessProvider.get() as ProviderRepository
        val channelRepository = injector.ioDispatcherProvider.get() as ChannelRepository
        val epgRepository = injector.liveStreamProvider.get() as EpgRepository
        return TvInputChannelSyncManager(context, providerRepository, channelRepository, epgRepository) as T
      }

      // CastManager depends on a PluginManager from subscriptionProvider. Resolving it can
      // therefore pull in the inputs that case 43 lists.
      42 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginManager = injector.subscriptionProvider.get() as PluginManager
        return CastManager(context, pluginManager) as T
      }

      // PluginManager takes the PluginRegistry read from castProvider, the provider and combined
      // M3U repositories, the TV input sync manager, and the shared HTTP client and Json.
      43 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginRegistry = injector.castProvider.get() as PluginRegistry
        val providerRepository = injector.databaseAccessProvider.get() as ProviderRepository
        val combinedM3uRepository = injector.mainDispatcherProvider.get() as CombinedM3uRepository
        val tvInputChannelSyncManager = injector.subtitleProvider.get() as TvInputChannelSyncManager
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val xtreamJson = injector.networkProvider.get() as Json
        // The TV input channel sync manager comes from subtitleProvider (binding 41). Its
        // construction therefore needs the provider, channel and EPG repositories as well.
        return PluginManager(context, pluginRegistry, providerRepository, combinedM3uRepository,
            tvInputChannelSyncManager, httpClient, xtreamJson) as T
      }

      // The registry's only input is the application context, so building it needs no repository
      // to exist first.
      44 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PluginRegistry(context) as T
      }

      // CastArtUrlResolver has no constructor inputs.
      45 -> return CastArtUrlResolver() as T

      // JsonHttpCache pairs the shared HTTP client with the shared Json, the same two fields the
      // API service cases read.
      46 -> {
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        val xtreamJson = injector.networkProvider.get() as Json
        return JsonHttpCache(httpClient, xtreamJson) as T
      }

      // FavoriteRepositoryImpl takes the DAO from favoriteDao(), a virtual group DAO from the
      // module and the transaction runner.
      47 -> {
        val watchHistoryDao = injector.favoriteDao()
        val virtualGroupDao = DatabaseModule.provideVirtualGroupDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(virtualGroupDao)
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        return FavoriteRepositoryImpl(watchHistoryDao, virtualGroupDao, transactionRunner) as T
      }

      // The auxiliary player engine gets, in this order, the context, HTTP client, playback
      // compatibility repository, audio compatibility memory, audio route monitor and live stream
      // arbiter. Case 57 makes the same six reads for the main engine, so the two differ only in
      // the module method called.
      48 -> {
        val playerEngine = NetworkModule.provideAuxiliaryPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.httpClientProvider.get() as OkHttpClient, injector.timerProvider.get() as PlaybackCompatibilityRepository,
            injector.clockProvider.get() as AudioCompatibilityMemoryStore,
            injector.localeProvider.get() as AudioRouteMonitor,
            injector.themeProvider.get() as LiveStreamArbiter)
        Preconditions.checkNotNullFromProvides(playerEngine)
        return playerEngine as T
      }

      // PlaybackCompatibilityStore is built from its DAO. The engine cases read a
      // PlaybackCompatibilityRepository from timerProvider instead.
      49 -> {
        val playbackCompatibilityDao = DatabaseModule.providePlaybackCompatibilityDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(playbackCompatibilityDao)
        return PlaybackCompatibilityStore(playbackCompatibilityDao) as T
      }

      // The preferences name acts as a storage key: renaming it would open an empty file and leave
      // earlier saved entries unread. Mode 0 is Context.MODE_PRIVATE.
      50 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        // Opens the preferences file that backs the audio compatibility memory
        return AudioCompatibilityMemoryStore(context.getSharedPreferences("audio_compatibility_memory", 0)) as T
      }

      // AudioRouteMonitor is built from the application context only. Both engine cases read one
      // from localeProvider.
      51 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return AudioRouteMonitor(context) as T
      }

      // The arbiter comes from the module with no inputs. Both engine cases read one from
      // themeProvider.
      52 -> {
        val liveStreamArbiter = NetworkModule.provideLiveStreamArbiter()
        Preconditions.checkNotNullFromProvides(liveStreamArbiter)
        return liveStreamArbiter as T
      }

      // LivePreviewHandoffController has no dependencies.
      53 -> return LivePreviewHandoffController() as T

      // CategoryRepository takes the channel, movie and series DAOs alongside the category DAO,
      // plus the transaction runner.
      54 -> {
        val categoryDao = injector.categoryDao()
        val channelDao = injector.channelDao()
        val movieDao = injector.movieDao()
        val seriesDao = DatabaseModule.provideSeriesDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(seriesDao)
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        return CategoryRepository(categoryDao, channelDao, movieDao, seriesDao, transactionRunner) as T
      }

      // ChannelSlots has no dependencies.
      55 -> return ChannelSlots() as T

      // SessionStateRepository likewise takes nothing.
      56 -> return SessionStateRepository() as T

      // The main engine repeats the six input reads of case 48; only the module factory method
      // differs.
      57 -> {
        val playerEngine = NetworkModule.provideMainPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.httpClientProvider.get() as OkHttpClient, injector.timerProvider.get() as PlaybackCompatibilityRepository,
            injector.clockProvider.get() as AudioCompatibilityMemoryStore,
            injector.localeProvider.get() as AudioRouteMonitor,
            injector.themeProvider.get() as LiveStreamArbiter)
        Preconditions.checkNotNullFromProvides(playerEngine)
        return playerEngine as T
      }

      // ArtworkLoader is built from the context only.
      58 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return ArtworkLoader(context) as T
      }

      // TextImportSource needs no inputs.
      59 -> return TextImportSource() as T

      // BackupManager reads a RecordingManager from preferencesProvider. Building it can therefore
      // also build the recording stack of case 11 with its own thirteen inputs.
      60 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val userSettingsRepository = injector.settingsProvider.get() as UserSettingsRepository
        val crypto = injector.repositoryProvider.get() as CredentialCrypto
        val providerDao = injector.providerDao()
        val watchHistoryDao = injector.playbackHistoryDao()
        val virtualGroupDao = DatabaseModule.provideVirtualGroupDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(virtualGroupDao)
        val playbackProgressDao = injector.episodeDao()
        val movieDao = injector.movieDao()
        val favoriteDao = injector.favoriteDao()
        val recordingRepository = injector.preferencesProvider.get() as RecordingManager
        val recordingScheduleDao = DatabaseModule.provideRecordingScheduleDao(injector.databaseProvider.get() as EvvoNiaDatabase)
        Preconditions.checkNotNullFromProvides(recordingScheduleDao)
        val transactionRunner = injector.epgProvider.get() as TransactionRunner
        val gson = injector.mediaRepositoryProvider.get() as Gson
        // Thirteen positional arguments. The backup manager receives the credential crypto
        // alongside the provider DAO and the recording schedule DAO.
        return BackupManager(context, userSettingsRepository, crypto, providerDao, watchHistoryDao, virtualGroupDao,
            playbackProgressDao, movieDao, favoriteDao, recordingRepository, recordingScheduleDao,
            transactionRunner, gson) as T
      }

      // DriveBackupSyncManager takes the context and an EpgSettingsStore.
      61 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val epgSettingsStore = injector.preferencesProvider.get() as EpgSettingsStore
        return DriveBackupSyncManager(context, epgSettingsStore) as T
      }

      // PrefsStore is built from the application context alone.
      62 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        // Provider setup's device side. The search resolver that the first form of this case built
        // from [59] and [35] is the ProviderCatalogMapper that SwitchingProvider2 case 12 builds.
        return PrefsStore(context) as T
      }

      // InternetSpeedTestRunner uses the shared OkHttp client, so any timeouts or interceptors
      // configured on that client also apply to its requests.
      63 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val httpClient = injector.httpClientProvider.get() as OkHttpClient
        return InternetSpeedTestRunner(context, httpClient) as T
      }

      // CatalogSyncCoordinator ties a CatalogSource to the sync-state DAO from
      // xtreamIndexJobDao(), the same accessor case 22 passes into CatalogSource itself.
      64 -> {
        val catalogSource = injector.xtreamClientProvider.get() as CatalogSource
        val xtreamSyncStateDao = injector.xtreamIndexJobDao()
        return CatalogSyncCoordinator(catalogSource, xtreamSyncStateDao) as T
      }

      else -> throw AssertionError(index)
    }
  }
}
