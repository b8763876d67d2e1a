/*
 * Builds ViewModels on demand: get() switches on the providerId fixed at construction and returns
 * a new instance of the ViewModel for that id, 0 through 17. Arguments come from three places.
 * Cached singleton bindings are read through singletonComponent's provider fields and cast to the
 * parameter type. Per-ViewModel values come from activityRetainedComponent: the SavedStateHandle
 * and two factory methods. Helper objects are built inline with new. So each call yields a fresh
 * ViewModel, while the repositories inside it are shared with every other ViewModel. An id outside
 * 0 through 17 raises AssertionError.
 */
package com.evvonia.app;

import app.launcher.LauncherRecommendationsManager;
import app.launcher.WatchNextManager;
import app.playback2.ArtworkLoader;
import cast.CastManager;
import com.evvonia.app.ui.screens.player.PlayerViewModel;
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver;
import library.LibrarySettingsAdapter;
import okhttp3.OkHttpClient;
import app.browse.CastDetailViewModel;
import app.categories.CategoryManagerViewModel;
import app.browse.MovieDetailViewModel;
import app.browse.MoviesViewModel;
import app.dashboard.DashboardViewModel;
import app.download.ui.DownloadsViewModel;
import app.launcher.LauncherRecommendationsManager;
import app.launcher.WatchNextManager;
import app.playback.AudioCompatibilityMemoryStore;
import app.recording.BackupManager;
import app.recording.DriveBackupSyncManager;
import app.recording.ParentalControlManager;
import app.sync5.InternetSpeedTestRunner;
import app.sync5.MainViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import library.LibraryItemResolver;
import sync.CatalogSyncCoordinator;
import app.plugin.PluginManager;
import app.recording.ProgramReminderManager;
import app.series.EpisodeDetailViewModel;
import detail.DetailViewModel;
import app.series.SeriesViewModel;
import home.HomeViewModel;

import app.callbacks.TvInputChannelSyncManager;
import app.callbacks.TvInputSetupViewModel;

import app.draw.WelcomeViewModel;

import app.update.DownloadRepository;
import app.update.GitHubReleaseChecker;

import library.LibraryStateHolder;
import library.LibrarySettingsAdapter;

import dagger.internal.Provider;
import app.channel.ChannelCallbacks;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import recording.RecordingPreferences;
import library.RecordingRepository;
import app.livepreview.LivePreviewHandoffController;
import app.channel.ChannelSlots;

import library.ProviderCatalogMapper;

import app.library.flow.PreferencesRepository;

import app.recording.EpgSettingsStore;
import recording.RecordingStatusTracker;
import recording.RecordingSyncQueue;
import recording.RemoteSource;

import app.sync2.CatalogSource;
import app.sync2.SyncDependencies;

import app.sync4.PlaylistViewModel;

import prefs.PrefsStore;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

public final class SwitchingProvider2 implements Provider {
  /**
   * Source of every shared binding read here. Each provider field read through it is
   * DoubleCheck-wrapped in SingletonComponentImpl; switchingProvider is passed along as an object
   * and never read.
   */
  public final SingletonComponentImpl singletonComponent;

  /**
   * Typed as ViewModelComponentImpl. It supplies savedStateHandle, createInternalFactory(),
   * createMediaSessionManager() and the component field used to build the inline helpers.
   */
  public final ViewModelComponentImpl activityRetainedComponent;

  /**
   * Selects the case in get(). It is final, so one instance always builds the same ViewModel type.
   */
  public final int providerId;

  public SwitchingProvider2(
      SingletonComponentImpl singletonComponent,
      ViewModelComponentImpl activityRetainedComponent,
      int providerId) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.providerId = providerId;
  }

  @Override
  public final Object get() {
    // Every branch returns a new object, so any caching is up to whoever holds this provider.
    // Cases match by value, which is why case 12 sitting before case 11 changes nothing.
    switch (providerId) {
      case 0: // app.browse.CastDetailViewModel
      // Takes the SavedStateHandle held by the ViewModel component, so each instance gets its own
      // handle. logProvider and crashReportProvider are read as the person-image and cast-credits
      // repositories.
      return new CastDetailViewModel(
          activityRetainedComponent.savedStateHandle,
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.PersonImageRepository) singletonComponent.logProvider.get(),
          (repository.CastCreditsRepository) singletonComponent.crashReportProvider.get()
          );

      case 1: // app.dashboard.DashboardViewModel
      // Gets its context from ApplicationContextModule rather than from a provider field. It also
      // calls xtreamIndexJobDao(), which asks DatabaseModule for a DAO each time a
      // DashboardViewModel is built. Casts are checked only at runtime, so a wrong type makes
      // get() throw ClassCastException.
      return new DashboardViewModel(
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          activityRetainedComponent.createInternalFactory(),
          activityRetainedComponent.createMediaSessionManager(),
          (CatalogSource) singletonComponent.xtreamClientProvider.get(),
          (SyncDependencies) singletonComponent.seriesProvider.get(),
          singletonComponent.xtreamIndexJobDao(),
          (DownloadRepository) singletonComponent.authProvider.get(),
          (GitHubReleaseChecker) singletonComponent.playerProvider.get(),
          (TvInputChannelSyncManager) singletonComponent.subtitleProvider.get(),
          (EpgSettingsStore) singletonComponent.preferencesProvider.get()
          );

      case 2: // app.download.ui.DownloadsViewModel
      // Only two arguments: the download queue from contextProvider (index 1, the same object
      // SingletonComponentImpl.downloadApi() returns) and the application context.
      return new DownloadsViewModel(
          (repository.DownloadApi) singletonComponent.contextProvider.get(),
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule)
          );

      case 3: // guide.LiveTvViewModel (app.guide.LiveTvViewModel)
      // Receives singletonComponent.switchingProvider itself rather than a value from it. That
      // provider is not DoubleCheck-wrapped, so each get() the ViewModel makes goes back to index
      // 48. preferencesProvider is read twice: once through activityRetainedComponent.component to
      // build a new LibrarySettingsAdapter, and once cast directly to EpgSettingsStore.
      return new app.guide.LiveTvViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.EpgRepository) singletonComponent.liveStreamProvider.get(),
          (repository.EpgSourceRepository) singletonComponent.playlistProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get(),
          (ProgramReminderManager) singletonComponent.searchProvider.get(),
          activityRetainedComponent.createMediaSessionManager(),
          new LibrarySettingsAdapter((EpgSettingsStore) activityRetainedComponent.component.preferencesProvider.get()),
          (EpgSettingsStore) singletonComponent.preferencesProvider.get(),
          singletonComponent.switchingProvider,
          (PluginManager) singletonComponent.subscriptionProvider.get(),
          (LivePreviewHandoffController) singletonComponent.httpInterceptorProvider.get(),
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule)
          );

      case 4: // home.HomeViewModel
      // Needs no SavedStateHandle and no media session manager. Besides the shared repositories,
      // it takes the application context and one createInternalFactory() result.
      return new HomeViewModel(
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          activityRetainedComponent.createInternalFactory()
          );

      case 5: // livetv.LiveTvViewModel
      // Also takes switchingProvider as a Provider. A new RecordingRepository is built for each
      // ViewModel from settingsProvider and movieRepositoryProvider read through
      // activityRetainedComponent.component. A separate ParentalControlManager argument comes from
      // singletonComponent.
      return new app.livetv.LiveTvViewModel(
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.CategoryRepository) singletonComponent.tokenProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (repository.EpgRepository) singletonComponent.liveStreamProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          activityRetainedComponent.createMediaSessionManager(),
          new RecordingRepository((RecordingPreferences) activityRetainedComponent.component.settingsProvider.get(), (ParentalControlManager) activityRetainedComponent.component.movieRepositoryProvider.get()),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get(),
          (CatalogSource) singletonComponent.xtreamClientProvider.get(),
          (TvInputChannelSyncManager) singletonComponent.subtitleProvider.get(),
          (ChannelSlots) singletonComponent.mediaSessionProvider.get(),
          (LivePreviewHandoffController) singletonComponent.httpInterceptorProvider.get(),
          (PluginManager) singletonComponent.subscriptionProvider.get(),
          singletonComponent.switchingProvider
          );

      case 6: // app.browse.MovieDetailViewModel
      // Its favorites come from bufferProvider, so it holds the same FavoriteRepository instance
      // as every other case that reads that field.
      return new MovieDetailViewModel(
          activityRetainedComponent.savedStateHandle,
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.StreamCacheRepository) singletonComponent.streamCacheProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (repository.PersonImageRepository) singletonComponent.logProvider.get(),
          (PluginManager) singletonComponent.subscriptionProvider.get(),
          (repository.DownloadApi) singletonComponent.contextProvider.get()
          );

      case 7: // app.browse.MoviesViewModel
      // Same argument layout as SeriesViewModel in case 14, except that MovieRepository from
      // categoryProvider replaces SeriesRepository from playbackProvider.
      return new MoviesViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          activityRetainedComponent.createInternalFactory(),
          activityRetainedComponent.createMediaSessionManager(),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get()
          );

      case 8: // app.channel.ChannelCallbacks
      // Like both LiveTvViewModels, it takes switchingProvider as an unread Provider, and it gets
      // its own new RecordingRepository built the same way as in case 5.
      return new ChannelCallbacks(
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule),
          (ChannelSlots) singletonComponent.mediaSessionProvider.get(),
          singletonComponent.switchingProvider,
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get(),
          new RecordingRepository((RecordingPreferences) activityRetainedComponent.component.settingsProvider.get(), (ParentalControlManager) activityRetainedComponent.component.movieRepositoryProvider.get())
          );

      case 9: // category.CategoryViewModel (app.categories.CategoryManagerViewModel)
      // Here the SavedStateHandle is the last argument, whereas in cases 0, 6 and 13 it comes
      // first. tokenProvider is read as CategoryRepository.
      return new CategoryManagerViewModel(
          (repository.CategoryRepository) singletonComponent.tokenProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          activityRetainedComponent.savedStateHandle
          );

      // OkHttpClient from httpClientProvider (index 3) and XtreamStreamUrlResolver from
      // xtreamApiProvider (index 4) are the same cached instances in every PlayerViewModel. The
      // LibrarySettingsAdapter is the only argument built with new here.
      case 10: // com.evvonia.app.ui.screens.player.PlayerViewModel
      // The widest constructor before case 15, with 24 arguments. playerEngineProvider is cast to
      // playback.ChannelRepository, a different type from repository.ChannelRepository taken from
      // ioDispatcherProvider. The 12th argument, new TypedHolder(PlaybackHistoryRepository), is left
      // out: app.core.TypedHolder does not compile yet (README, "Player").
      return new PlayerViewModel(
          (app.playback.ChannelRepository) singletonComponent.playerEngineProvider.get(),
          (repository.EpgRepository) singletonComponent.liveStreamProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          activityRetainedComponent.createMediaSessionManager(),
          new LibrarySettingsAdapter((EpgSettingsStore) activityRetainedComponent.component.preferencesProvider.get()),
          (EpgSettingsStore) singletonComponent.preferencesProvider.get(),
          (WatchNextManager) singletonComponent.validatorProvider.get(),
          (LauncherRecommendationsManager) singletonComponent.ratingProvider.get(),
          (CastManager) singletonComponent.translationProvider.get(),
          (PluginManager) singletonComponent.subscriptionProvider.get(),
          (XtreamStreamUrlResolver) singletonComponent.xtreamApiProvider.get(),
          (ArtworkLoader) singletonComponent.workManagerProvider.get(),
          (LivePreviewHandoffController) singletonComponent.httpInterceptorProvider.get(),
          (CatalogSource) singletonComponent.xtreamClientProvider.get(),
          (repository.DownloadApi) singletonComponent.contextProvider.get(),
          (OkHttpClient) singletonComponent.httpClientProvider.get()
          );

      case 12: // app.sync4.PlaylistViewModel
      // Builds two helpers inline, both from fields read through
      // activityRetainedComponent.component: a ProviderCatalogMapper from remoteSourceProvider and
      // databaseAccessProvider, and a LibraryStateHolder from syncProvider.
      return new PlaylistViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          new ProviderCatalogMapper((RemoteSource) activityRetainedComponent.component.remoteSourceProvider.get(), (repository.ProviderRepository) activityRetainedComponent.component.databaseAccessProvider.get()),
          new LibraryStateHolder((RecordingSyncQueue) activityRetainedComponent.component.syncProvider.get()),
          (RecordingStatusTracker) singletonComponent.pagingProvider.get(),
          (PrefsStore) singletonComponent.sharedPrefsProvider.get()
          );

      case 11: // detail.DetailViewModel
      // The smallest constructor here: only the plugin manager from subscriptionProvider (index
      // 43).
      return new DetailViewModel(
          (PluginManager) singletonComponent.subscriptionProvider.get()
          );

      case 13: // app.series.EpisodeDetailViewModel
      // Matches MovieDetailViewModel in case 6, except that SeriesRepository from playbackProvider
      // replaces MovieRepository and there is no person-image repository.
      return new EpisodeDetailViewModel(
          activityRetainedComponent.savedStateHandle,
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.StreamCacheRepository) singletonComponent.streamCacheProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          (PluginManager) singletonComponent.subscriptionProvider.get(),
          (repository.DownloadApi) singletonComponent.contextProvider.get()
          );

      case 14: // app.series.SeriesViewModel
      // playbackProvider is index 40 and is read as SeriesRepository in every case that uses it.
      return new SeriesViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (repository.FavoriteRepository) singletonComponent.bufferProvider.get(),
          activityRetainedComponent.createInternalFactory(),
          activityRetainedComponent.createMediaSessionManager(),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get()
          );

      case 15: // app.sync5.MainViewModel
      // Calls programDao(), channelDao(), xtreamIndexJobDao() and xtreamLiveOnboardingDao(), each
      // of which asks DatabaseModule for a DAO on the cached database every time a MainViewModel
      // is made. syncProvider and pagingProvider are cast to backup types here. A new
      // LibraryItemResolver is built from databaseAccessProvider and backgroundTaskProvider read
      // through activityRetainedComponent.component.
      return new MainViewModel(
          ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.applicationContextModule),
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (repository.CombinedM3uRepository) singletonComponent.mainDispatcherProvider.get(),
          (repository.CategoryRepository) singletonComponent.tokenProvider.get(),
          (repository.ChannelRepository) singletonComponent.ioDispatcherProvider.get(),
          (repository.MovieRepository) singletonComponent.categoryProvider.get(),
          (repository.SeriesRepository) singletonComponent.playbackProvider.get(),
          singletonComponent.programDao(),
          singletonComponent.channelDao(),
          (PreferencesRepository) singletonComponent.settingsProvider.get(),
          (InternetSpeedTestRunner) singletonComponent.downloadManagerProvider.get(),
          (BackupManager) singletonComponent.syncProvider.get(),
          (DriveBackupSyncManager) singletonComponent.pagingProvider.get(),
          (EpgSettingsStore) singletonComponent.preferencesProvider.get(),
          (ParentalControlManager) singletonComponent.movieRepositoryProvider.get(),
          (CatalogSource) singletonComponent.xtreamClientProvider.get(),
          singletonComponent.xtreamIndexJobDao(),
          singletonComponent.xtreamLiveOnboardingDao(),
          (repository.SyncMetadataRepository) singletonComponent.vodProvider.get(),
          (repository.PlaybackHistoryRepository) singletonComponent.epgSyncProvider.get(),
          (WatchNextManager) singletonComponent.validatorProvider.get(),
          (LauncherRecommendationsManager) singletonComponent.ratingProvider.get(),
          (TvInputChannelSyncManager) singletonComponent.subtitleProvider.get(),
          new LibraryItemResolver((repository.ProviderRepository) activityRetainedComponent.component.databaseAccessProvider.get(), (CatalogSyncCoordinator) activityRetainedComponent.component.backgroundTaskProvider.get()),
          (repository.EpgSourceRepository) singletonComponent.playlistProvider.get(),
          (GitHubReleaseChecker) singletonComponent.playerProvider.get(),
          (DownloadRepository) singletonComponent.authProvider.get(),
          activityRetainedComponent.createMediaSessionManager(),
          (AudioCompatibilityMemoryStore) singletonComponent.clockProvider.get()
          );

      case 16: // app.callbacks.TvInputSetupViewModel
      // Only two shared bindings: the provider repository and the TV input channel sync manager
      // from subtitleProvider (index 41), the same instance that cases 1, 5 and 15 receive.
      return new TvInputSetupViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (TvInputChannelSyncManager) singletonComponent.subtitleProvider.get()
          );

      case 17: // app.draw.WelcomeViewModel
      // Gets its own ProviderCatalogMapper, built the same way as in case 12, plus the sync
      // dependencies from seriesProvider (index 29) that case 1 also receives.
      return new WelcomeViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          new ProviderCatalogMapper((RemoteSource) activityRetainedComponent.component.remoteSourceProvider.get(), (repository.ProviderRepository) activityRetainedComponent.component.databaseAccessProvider.get()),
          (SyncDependencies) singletonComponent.seriesProvider.get()
          );

      // Ids 18 and above, and negative ids, end here. For example, a provider created with id 18
      // throws AssertionError(18) from get().
      default: throw new AssertionError(providerId);
    }
  }
}
