/*
 * Wires the data layer by hand for tests: every repository, parser and client is built eagerly
 * from the program's DI modules over one database. Property initialisers run top to bottom, so
 * each value can use only those declared above it. For example, urlResolver needs crypto and
 * stalker, and catalog needs epg, epgSources, metadata and syncDependencies. Tests reach the built
 * objects, such as providers, combined or catalog, and the database through db, which they close
 * themselves when done.
 */
package com.evvonia.data.repository

import android.content.Context
import app.library.flow.PreferencesRepository
import app.recording.ParentalControlManager
import app.sync.CastArtUrlResolver
import app.sync.EpgRepository
import app.sync.JsonHttpCache
import app.sync.PlaybackCompatibilityStore
import app.sync.SyncMetadataRepository
import app.sync2.CatalogSource
import app.sync2.SyncDependencies
import com.evvonia.app.di.DatabaseModule
import com.evvonia.app.di.NetworkModule
import com.evvonia.app.di.RepositoryModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.local.freshDatabase
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import database.DatabaseTransactionHelper
import guide.GuideRepository
import recording.StorageLocator
import reminder.ReminderNotifier
import repository.CategoryRepository
import repository.CombinedM3uProfileRepository
import repository.FavoriteRepositoryImpl
import repository.LiveChannelRepository
import repository.MovieCatalogRepository
import repository.PlaybackHistoryRepositoryImpl
import repository.ProviderRepositoryImpl
import repository.SeriesCatalogRepository
import repository.XmltvEpgRepository

/**
 * The singleton bindings of the data layer, each built the way SwitchingProvider's case of the
 * same index builds it (DAOs from DatabaseModule, clients from NetworkModule and RepositoryModule),
 * over a fresh database.
 */
internal class RepositoryGraph(val context: Context, val db: EvvoNiaDatabase = freshDatabase()) {
    /**
     * Settings sit on the channel-preference and search-history DAOs, and this one instance is
     * passed to most repositories below, so they all share the same preference source.
     */
    val settings = PreferencesRepository(context, DatabaseModule.provideChannelPreferenceDao(db), DatabaseModule.provideSearchHistoryDao(db)) // [2]
    val http = NetworkModule.provideOkHttpClient(context) // [3]
    val crypto = CredentialCrypto() // [5]
    /**
     * Declared before stalker because stalker's provider takes it, which is why the trailing
     * indices are not in ascending order here.
     */
    val json = NetworkModule.provideXtreamJson() // [7]
    val stalker = NetworkModule.provideStalkerApiService(http, json) // [6]
    val urlResolver = XtreamStreamUrlResolver(DatabaseModule.provideProviderDao(db), crypto, stalker) // [4]
    /**
     * A single coroutine scope from the module, handed to EpgRepository below.
     */
    val scope = RepositoryModule.provideRepositoryCoroutineScope() // [8]
    /**
     * A single transaction helper over db, shared by every repository below that groups writes, so
     * all of their transactions run on this database.
     */
    val transactionRunner = DatabaseTransactionHelper(db) // [13]
    val storageLocator = StorageLocator(context) // [17]
    val reminderNotifier = ReminderNotifier(context) // [20]
    val m3uParser = RepositoryModule.provideM3uParser() // [23]
    val xmltvParser = NetworkModule.provideXmltvParser() // [25]
    /**
     * Built before epgSources because XmltvEpgRepository takes the guide repository as an
     * argument.
     */
    val guideRepository = GuideRepository(
        DatabaseModule.provideChannelDao(db), DatabaseModule.provideChannelEpgMappingDao(db), DatabaseModule.provideProviderEpgSourceDao(db),
        DatabaseModule.provideEpgChannelDao(db), DatabaseModule.provideEpgProgrammeDao(db), DatabaseModule.provideProgramDao(db),
    ) // [27]
    val epgSources = XmltvEpgRepository(
        context, DatabaseModule.provideEpgSourceDao(db), DatabaseModule.provideProviderEpgSourceDao(db), DatabaseModule.provideProviderDao(db),
        DatabaseModule.provideChannelEpgMappingDao(db), DatabaseModule.provideEpgChannelDao(db), DatabaseModule.provideEpgProgrammeDao(db),
        xmltvParser, http, guideRepository, settings, transactionRunner,
    ) // [26]
    /**
     * Takes epgSources, so the XMLTV source repository must already exist; catalog in turn takes
     * both epg and epgSources.
     */
    val epg = EpgRepository(
        DatabaseModule.provideProgramDao(db), DatabaseModule.provideProviderDao(db), xmltvParser, http, transactionRunner, epgSources, settings, scope,
    ) // [24]
    val metadata = SyncMetadataRepository(DatabaseModule.provideSyncMetadataDao(db)) // [28]
    val syncDependencies = SyncDependencies() // [29]
    /**
     * The widest node: it takes the DAOs of every catalogue table plus stalker, json, m3uParser,
     * epg, epgSources, http, crypto, metadata, transactionRunner, settings and syncDependencies.
     * providers, movies and series all take it in turn, so it must precede them.
     */
    val catalog = CatalogSource(
        context, DatabaseModule.provideProviderDao(db), DatabaseModule.provideChannelDao(db), DatabaseModule.provideMovieDao(db),
        DatabaseModule.provideSeriesDao(db), DatabaseModule.provideProgramDao(db), DatabaseModule.provideCategoryDao(db),
        DatabaseModule.provideMovieCategoryHydrationDao(db), DatabaseModule.provideSeriesCategoryHydrationDao(db),
        DatabaseModule.provideCatalogSyncDao(db), DatabaseModule.provideTmdbIdentityDao(db), DatabaseModule.provideXtreamContentIndexDao(db),
        DatabaseModule.provideXtreamIndexJobDao(db), DatabaseModule.provideEpisodeDao(db), stalker, json, m3uParser, epg, epgSources, http,
        crypto, metadata, transactionRunner, settings, syncDependencies,
    ) // [22]
    val xtreamApi = NetworkModule.provideXtreamApiService(http, json) // [32]
    /**
     * Playback history is built before movies and series because both take it.
     */
    val history = PlaybackHistoryRepositoryImpl(
        DatabaseModule.providePlaybackHistoryDao(db), settings, DatabaseModule.provideMovieDao(db), DatabaseModule.provideEpisodeDao(db),
        transactionRunner,
    ) // [33]
    /**
     * Besides its DAOs, the provider repository takes catalog, metadata, storageLocator and
     * reminderNotifier; the provider tests drive activation and deletion through this instance.
     */
    val providers = ProviderRepositoryImpl(
        DatabaseModule.provideProviderDao(db), DatabaseModule.provideCategoryDao(db), DatabaseModule.provideChannelDao(db),
        DatabaseModule.provideProgramDao(db), DatabaseModule.provideRecordingRunDao(db), DatabaseModule.provideProgramReminderDao(db),
        stalker, xtreamApi, crypto, settings, catalog, metadata, transactionRunner, storageLocator, reminderNotifier,
    ) // [35]
    /**
     * Declared ahead of channels because LiveChannelRepository takes it.
     */
    val parental = ParentalControlManager(settings) // [39]
    val channels = LiveChannelRepository(
        DatabaseModule.provideChannelDao(db), DatabaseModule.provideCategoryDao(db), DatabaseModule.provideFavoriteDao(db), settings, parental,
        urlResolver,
    ) // [38]
    /**
     * Takes channels, so it must come after LiveChannelRepository; the provider tests read its
     * activeLiveSource flow.
     */
    val combined = CombinedM3uProfileRepository(
        DatabaseModule.provideCombinedM3uProfileDao(db), DatabaseModule.provideCombinedM3uProfileMemberDao(db), DatabaseModule.provideProviderDao(db),
        channels, settings,
    ) // [37]
    /**
     * Takes history, catalog and urlResolver from above, along with the favorite and
     * playback-history DAOs.
     */
    val movies = MovieCatalogRepository(
        DatabaseModule.provideMovieDao(db), DatabaseModule.provideCategoryDao(db), DatabaseModule.provideProviderDao(db), stalker, xtreamApi,
        crypto, settings, DatabaseModule.provideFavoriteDao(db), DatabaseModule.providePlaybackHistoryDao(db), history, urlResolver,
        DatabaseModule.provideMovieCategoryHydrationDao(db), metadata, DatabaseModule.provideXtreamContentIndexDao(db),
        DatabaseModule.provideXtreamIndexJobDao(db), catalog, transactionRunner,
    ) // [31]
    val series = SeriesCatalogRepository(
        DatabaseModule.provideSeriesDao(db), DatabaseModule.provideEpisodeDao(db), DatabaseModule.provideCategoryDao(db),
        DatabaseModule.provideFavoriteDao(db), DatabaseModule.providePlaybackHistoryDao(db), history, DatabaseModule.provideProviderDao(db),
        stalker, xtreamApi, crypto, settings, urlResolver, DatabaseModule.provideXtreamContentIndexDao(db),
        DatabaseModule.provideXtreamIndexJobDao(db), catalog, DatabaseModule.provideSeriesCategoryHydrationDao(db),
    ) // [40]
    val personImages = CastArtUrlResolver() // [45]
    val castCredits = JsonHttpCache(http, json) // [46]
    /**
     * Favorites get only their DAOs and the shared transaction helper.
     */
    val favorites = FavoriteRepositoryImpl(DatabaseModule.provideFavoriteDao(db), DatabaseModule.provideVirtualGroupDao(db), transactionRunner) // [47]
    val compatibility = PlaybackCompatibilityStore(DatabaseModule.providePlaybackCompatibilityDao(db)) // [49]
    val categories = CategoryRepository(
        DatabaseModule.provideCategoryDao(db), DatabaseModule.provideChannelDao(db), DatabaseModule.provideMovieDao(db),
        DatabaseModule.provideSeriesDao(db), transactionRunner,
    ) // [54]
}
