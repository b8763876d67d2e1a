/*
 * Builds and holds the application-wide Hilt object graph. The constructor creates one
 * SwitchingProvider per binding index, wraps all but one of them in DoubleCheck.provider, and
 * stores each in a public field. A wrapped field creates its object on the first get() and returns
 * that same instance to every later reader. Other components and SwitchingProvider2 read these
 * fields directly. The DAO accessors build a fresh DAO from the cached database on every call. The
 * entry-point methods at the end hand cached bindings to workers, services and receivers, and the
 * builder methods start child components bound to this instance.
 */
package com.evvonia.app;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.data.dao.CategoryDao;
import app.data.dao.ChannelDao;
import app.data.dao.EpisodeProgressMerger;
import app.data.dao.FavoriteDao;
import app.data.dao.MovieDao;
import app.data.dao.PlaybackRepository;
import app.data.dao.ProviderRepository;
import app.data.dao.ProviderSyncDao;
import app.data.dao.SettingsRepository;
import app.data.dao.VirtualGroupRepository;

import app.download.RecordingManager;
import app.library.flow.PreferencesRepository;
import app.recording.ProgramReminderManager;
import app.sync2.CatalogSource;
import app.sync2.DatabaseMaintainer;
import app.update.DownloadRepository;
import app.update.GitHubReleaseChecker;
import reminder.ReminderNotifier;
import repository.DownloadApi;
import repository.MovieRepository;

import com.evvonia.app.di.DatabaseModule;
import com.evvonia.data.local.EvvoNiaDatabase;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import com.google.common.collect.ImmutableSet;

import dagger.internal.Provider;

import java.util.Set;


public final class SingletonComponentImpl extends SingletonComponentBase {

  /**
   * Kept so that SwitchingProvider2 can obtain the application context and the Application through
   * the ApplicationContextModule factories.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Alias of this, handed to each new ActivityRetainedCBuilder and ServiceCBuilder so that child
   * components can reach these fields.
   */
  public final SingletonComponentImpl self = this;

  /**
   * Every provider field is a raw dagger.internal.Provider, so readers cast the Object returned by
   * get(), and the cast type, not the field name, tells what a field holds. For example,
   * contextProvider (index 1) is read as DownloadApi and categoryProvider (index 31) as
   * MovieRepository. This field, index 0, is read as EvvoNiaDatabase by every DAO accessor.
   */
  public final Provider databaseProvider;

  public final Provider settingsProvider;

  public final Provider httpClientProvider;

  public final Provider repositoryProvider;

  public final Provider networkProvider;

  public final Provider parserProvider;

  public final Provider xtreamApiProvider;

  public final Provider cacheProvider;

  public final Provider contextProvider;

  public final Provider playerProvider;

  public final Provider authProvider;

  public final Provider mediaRepositoryProvider;

  public final Provider epgProvider;

  public final Provider downloadProvider;

  public final Provider sessionProvider;

  public final Provider notificationProvider;

  public final Provider analyticsProvider;

  public final Provider workerProvider;

  /**
   * Index 11. recordingManager() reads it as RecordingManager and SwitchingProvider2 reads it as
   * EpgSettingsStore, so its single cached object must pass both casts.
   */
  public final Provider preferencesProvider;

  public final Provider dispatcherProvider;

  public final Provider imageLoaderProvider;

  public final Provider searchProvider;

  public final Provider favoritesProvider;

  public final Provider historyProvider;

  public final Provider sortProvider;

  public final Provider playlistProvider;

  public final Provider liveStreamProvider;

  public final Provider vodProvider;

  public final Provider seriesProvider;

  public final Provider xtreamClientProvider;

  public final Provider streamUrlProvider;

  public final Provider channelListProvider;

  public final Provider epgSyncProvider;

  public final Provider categoryProvider;

  /**
   * Index 35, read as repository.ProviderRepository by every SwitchingProvider2 case except 2, 9
   * and 11.
   */
  public final Provider databaseAccessProvider;

  public final Provider validatorProvider;

  public final Provider movieRepositoryProvider;

  /**
   * ioDispatcherProvider (index 38) is read as repository.ChannelRepository, and
   * mainDispatcherProvider (index 37) as CombinedM3uRepository, in every SwitchingProvider2 case
   * that uses them.
   */
  public final Provider ioDispatcherProvider;

  public final Provider mainDispatcherProvider;

  public final Provider playbackProvider;

  public final Provider ratingProvider;

  public final Provider subtitleProvider;

  public final Provider castProvider;

  public final Provider subscriptionProvider;

  public final Provider translationProvider;

  public final Provider logProvider;

  public final Provider crashReportProvider;

  /**
   * Index 47, read as FavoriteRepository wherever SwitchingProvider2 uses it, so all those
   * ViewModels hold one instance.
   */
  public final Provider bufferProvider;

  public final Provider timerProvider;

  public final Provider clockProvider;

  public final Provider localeProvider;

  public final Provider themeProvider;

  /**
   * Typed as SwitchingProvider and not DoubleCheck-wrapped, unlike every other provider field.
   * SwitchingProvider2 hands this object itself to both LiveTvViewModels and to ChannelCallbacks,
   * which call get() when they choose.
   */
  public final SwitchingProvider switchingProvider;

  public final Provider httpInterceptorProvider;

  public final Provider tokenProvider;

  public final Provider mediaSessionProvider;

  public final Provider streamCacheProvider;

  public final Provider playerEngineProvider;

  public final Provider workManagerProvider;

  public final Provider remoteSourceProvider;

  /**
   * Index 60, cast to BackupManager in SwitchingProvider2 case 15.
   */
  public final Provider syncProvider;

  /**
   * Index 61. It is cast to RecordingStatusTracker in SwitchingProvider2 case 12 and to a backup
   * sync manager in case 15, so its one cached object must satisfy both casts.
   */
  public final Provider pagingProvider;

  public final Provider sharedPrefsProvider;

  public final Provider downloadManagerProvider;

  public final Provider backgroundTaskProvider;

  /**
   * Indices 0 through 64 each appear exactly once below, so no two fields share a binding, and the
   * next unused index is 65. Each DoubleCheck wrapper creates its binding on the first get() and
   * returns that instance afterwards, so these fields act as one-per-component singletons.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.databaseProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
    this.settingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
    this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
    this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
    this.networkProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
    this.parserProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
    this.xtreamApiProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
    this.cacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
    this.contextProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
    this.playerProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
    this.authProvider = DoubleCheck.provider(new SwitchingProvider(this, 10));
    this.mediaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
    this.epgProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
    this.downloadProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
    this.sessionProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
    this.notificationProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
    this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider(this, 17));
    this.workerProvider = DoubleCheck.provider(new SwitchingProvider(this, 18));
    this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
    this.dispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
    this.imageLoaderProvider = DoubleCheck.provider(new SwitchingProvider(this, 21));
    this.searchProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
    this.favoritesProvider = DoubleCheck.provider(new SwitchingProvider(this, 23));
    this.historyProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
    this.sortProvider = DoubleCheck.provider(new SwitchingProvider(this, 27));
    // From here through clockProvider, providers are built as SwitchingProvider wrapped in
    // DoubleCheck.provider (the providers above are too).
    this.playlistProvider = DoubleCheck.provider(new SwitchingProvider(this, 26));
    this.liveStreamProvider = DoubleCheck.provider(new SwitchingProvider(this, 24));
    this.vodProvider = DoubleCheck.provider(new SwitchingProvider(this, 28));
    this.seriesProvider = DoubleCheck.provider(new SwitchingProvider(this, 29));
    this.xtreamClientProvider = DoubleCheck.provider(new SwitchingProvider(this, 22));
    this.streamUrlProvider = DoubleCheck.provider(new SwitchingProvider(this, 30));
    this.channelListProvider = DoubleCheck.provider(new SwitchingProvider(this, 32));
    this.epgSyncProvider = DoubleCheck.provider(new SwitchingProvider(this, 33));
    this.categoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 31));
    this.databaseAccessProvider = DoubleCheck.provider(new SwitchingProvider(this, 35));
    this.validatorProvider = DoubleCheck.provider(new SwitchingProvider(this, 34));
    this.movieRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 39));
    this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 38));
    this.mainDispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 37));
    this.playbackProvider = DoubleCheck.provider(new SwitchingProvider(this, 40));
    this.ratingProvider = DoubleCheck.provider(new SwitchingProvider(this, 36));
    this.subtitleProvider = DoubleCheck.provider(new SwitchingProvider(this, 41));
    this.castProvider = DoubleCheck.provider(new SwitchingProvider(this, 44));
    this.subscriptionProvider = DoubleCheck.provider(new SwitchingProvider(this, 43));
    this.translationProvider = DoubleCheck.provider(new SwitchingProvider(this, 42));
    this.logProvider = DoubleCheck.provider(new SwitchingProvider(this, 45));
    this.crashReportProvider = DoubleCheck.provider(new SwitchingProvider(this, 46));
    this.bufferProvider = DoubleCheck.provider(new SwitchingProvider(this, 47));
    this.timerProvider = DoubleCheck.provider(new SwitchingProvider(this, 49));
    this.clockProvider = DoubleCheck.provider(new SwitchingProvider(this, 50));
    this.localeProvider = DoubleCheck.provider(new SwitchingProvider(this, 51));
    this.themeProvider = DoubleCheck.provider(new SwitchingProvider(this, 52));
    this.switchingProvider = new SwitchingProvider(this, 48);
    this.httpInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(this, 53));
    this.tokenProvider = DoubleCheck.provider(new SwitchingProvider(this, 54));
    this.mediaSessionProvider = DoubleCheck.provider(new SwitchingProvider(this, 55));
    this.streamCacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 56));
    this.playerEngineProvider = DoubleCheck.provider(new SwitchingProvider(this, 57));
    this.workManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 58));
    this.remoteSourceProvider = DoubleCheck.provider(new SwitchingProvider(this, 59));
    this.syncProvider = DoubleCheck.provider(new SwitchingProvider(this, 60));
    this.pagingProvider = DoubleCheck.provider(new SwitchingProvider(this, 61));
    this.sharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider(this, 62));
    this.downloadManagerProvider = DoubleCheck.provider(new SwitchingProvider(this, 63));
    this.backgroundTaskProvider = DoubleCheck.provider(new SwitchingProvider(this, 64));
  }

  /**
   * Every DAO accessor has this shape: fetch the database, ask DatabaseModule for the DAO, pass it
   * to Preconditions.checkNotNullFromProvides, return it. Nothing here keeps the DAO, so each call repeats the lookup.
   */
  public final CategoryDao categoryDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    CategoryDao categoryDao = DatabaseModule.INSTANCE.provideCategoryDao(database);
    // checkNotNullFromProvides throws NullPointerException when DatabaseModule returns null, so a
    // missing DAO fails inside this accessor rather than later in the class that receives it.
    Preconditions.checkNotNullFromProvides(categoryDao);
    return categoryDao;
  }

  public final ChannelDao channelDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ChannelDao channelDao = DatabaseModule.INSTANCE.provideChannelDao(database);
    Preconditions.checkNotNullFromProvides(channelDao);
    return channelDao;
  }

  public final EpisodeProgressMerger episodeDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    EpisodeProgressMerger episodeDao = DatabaseModule.INSTANCE.provideEpisodeDao(database);
    Preconditions.checkNotNullFromProvides(episodeDao);
    return episodeDao;
  }

  public final FavoriteDao favoriteDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    FavoriteDao favoriteDao = DatabaseModule.INSTANCE.provideFavoriteDao(database);
    Preconditions.checkNotNullFromProvides(favoriteDao);
    return favoriteDao;
  }

  public final MovieDao movieDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    MovieDao movieDao = DatabaseModule.INSTANCE.provideMovieDao(database);
    Preconditions.checkNotNullFromProvides(movieDao);
    return movieDao;
  }

  public final PlaybackRepository playbackHistoryDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    PlaybackRepository playbackHistoryDao = DatabaseModule.INSTANCE.providePlaybackHistoryDao(database);
    Preconditions.checkNotNullFromProvides(playbackHistoryDao);
    return playbackHistoryDao;
  }

  /**
   * SwitchingProvider2 case 15 calls this and channelDao() for every MainViewModel it builds.
   */
  public final VirtualGroupRepository programDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    VirtualGroupRepository programDao = DatabaseModule.INSTANCE.provideProgramDao(database);
    Preconditions.checkNotNullFromProvides(programDao);
    return programDao;
  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // Returns an empty immutable set on every call, so this component contributes no Boolean to
    // the set that Hilt reads for this flag.
    return ImmutableSet.of();
  }

  public final ProviderSyncDao providerDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ProviderSyncDao providerDao = DatabaseModule.INSTANCE.provideProviderDao(database);
    Preconditions.checkNotNullFromProvides(providerDao);
    return providerDao;
  }

  /**
   * Returns the same cached index 22 instance that SwitchingProvider2 casts to CatalogSource for
   * the dashboard, live TV, player and main ViewModels.
   */
  public final CatalogSource xtreamService() {
    return ((CatalogSource) xtreamClientProvider.get());
  }

  /**
   * Called by SwitchingProvider2 cases 1 and 15, so each of those constructions requests its DAO
   * anew.
   */
  public final ProviderRepository xtreamIndexJobDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ProviderRepository xtreamIndexJobDao = DatabaseModule.INSTANCE.provideXtreamIndexJobDao(database);
    Preconditions.checkNotNullFromProvides(xtreamIndexJobDao);
    return xtreamIndexJobDao;
  }

  /**
   * Only SwitchingProvider2 case 15 calls this accessor.
   */
  public final SettingsRepository xtreamLiveOnboardingDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    SettingsRepository xtreamLiveOnboardingDao = DatabaseModule.INSTANCE.provideXtreamLiveOnboardingDao(database);
    Preconditions.checkNotNullFromProvides(xtreamLiveOnboardingDao);
    return xtreamLiveOnboardingDao;
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder bound to self.
    return new ActivityRetainedCBuilder(self);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    // Same pattern with the service builder: a new builder on each call.
    return new ServiceCBuilder(self);
  }

  // The entry points of the workers, services and receivers SingletonComponentBase lists (the
  // methods Hilt generates for them; each hands out the binding of the index named).

  /** VodDetailHydrationWorker: the movie repository [31]. */
  public final MovieRepository movieRepository() {
    // Same cached object that SwitchingProvider2 gets when it casts categoryProvider to
    // repository.MovieRepository, so the worker and the ViewModels share it.
    return (MovieRepository) categoryProvider.get();
  }

  /** SyncWorker: the database maintainer [30]. */
  public final DatabaseMaintainer databaseMaintainer() {
    return (DatabaseMaintainer) streamUrlProvider.get();
  }

  /** DownloadForegroundService: the download queue [1]. */
  public final DownloadApi downloadApi() {
    // The same DownloadApi instance that DownloadsViewModel, MovieDetailViewModel,
    // EpisodeDetailViewModel and PlayerViewModel receive.
    return (DownloadApi) contextProvider.get();
  }

  /** AppUpdateWorker: the settings [2], the update check [9] and the update download [10]. */
  public final PreferencesRepository getSettings() {
    // Every SwitchingProvider2 case that takes PreferencesRepository reads this same field, so all
    // of them share one settings object.
    return (PreferencesRepository) settingsProvider.get();
  }

  public final GitHubReleaseChecker getUpdater() {
    // The dashboard and main ViewModels receive this same cached checker from playerProvider.
    return (GitHubReleaseChecker) playerProvider.get();
  }

  public final DownloadRepository getDowloader() {
    return (DownloadRepository) authProvider.get();
  }

  /** RecordingReconcileWorker and RecordingForegroundService: the recording manager [11]. */
  public final RecordingManager recordingManager() {
    return (RecordingManager) preferencesProvider.get();
  }

  /** ProgramReminderAlarmReceiver: the reminder notifier [20]. */
  public final ReminderNotifier reminderNotifier() {
    return (ReminderNotifier) dispatcherProvider.get();
  }

  /** ProgramReminderRestoreReceiver: the reminder manager [19]. */
  public final ProgramReminderManager programReminderManager() {
    // The app.guide LiveTvViewModel receives this same cached manager from searchProvider.
    return (ProgramReminderManager) searchProvider.get();
  }
}
