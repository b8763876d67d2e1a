package com.evvonia.app;

import android.support.v4.media.session.m_2;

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

import app.sync2.CatalogSource;

import com.evvonia.app.di.DatabaseModule;
import com.evvonia.data.local.EvvoNiaDatabase;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import fragmentfix.FragmentGetContextFixConstants;
import fragmentfix.FragmentGetContextFixModule;

import inject.Provider;
import inject.ProviderScopes;

import java.util.Set;

import documents.DocumentFileResolver;
import commands.CommandHolder;

public final class SingletonComponentImpl extends SingletonComponentBase {

  public final ApplicationContextModule applicationContextModule;

  public final SingletonComponentImpl self = this;

  /**
   * Field names do not describe what the providers return. SwitchingProvider2 casts
   * categoryProvider to MovieRepository and ioDispatcherProvider to ChannelRepository, so check
   * those casts before renaming or reusing a field.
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

  public final Provider databaseAccessProvider;

  public final Provider validatorProvider;

  public final Provider movieRepositoryProvider;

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

  public final Provider bufferProvider;

  public final Provider timerProvider;

  public final Provider clockProvider;

  public final Provider localeProvider;

  public final Provider themeProvider;

  public final SwitchingProvider switchingProvider;

  public final Provider httpInterceptorProvider;

  public final Provider tokenProvider;

  public final Provider mediaSessionProvider;

  public final Provider streamCacheProvider;

  public final Provider playerEngineProvider;

  public final Provider workManagerProvider;

  public final Provider remoteSourceProvider;

  public final Provider syncProvider;

  public final Provider pagingProvider;

  public final Provider sharedPrefsProvider;

  public final Provider downloadManagerProvider;

  public final Provider backgroundTaskProvider;

  /**
   * Each call below passes this and an integer. The integers 0 to 64 each occur exactly once, not
   * in field order, so the next unused value is 65.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Every DAO accessor below reads this provider.
    this.databaseProvider = m_2.d(this, 0);
    this.settingsProvider = m_2.d(this, 2);
    this.httpClientProvider = m_2.d(this, 3);
    this.repositoryProvider = m_2.d(this, 5);
    this.networkProvider = m_2.d(this, 7);
    this.parserProvider = m_2.d(this, 6);
    this.xtreamApiProvider = m_2.d(this, 4);
    this.cacheProvider = m_2.d(this, 8);
    this.contextProvider = m_2.d(this, 1);
    this.playerProvider = m_2.d(this, 9);
    this.authProvider = m_2.d(this, 10);
    this.mediaRepositoryProvider = m_2.d(this, 12);
    this.epgProvider = m_2.d(this, 13);
    this.downloadProvider = m_2.d(this, 14);
    this.sessionProvider = m_2.d(this, 15);
    this.notificationProvider = m_2.d(this, 16);
    this.analyticsProvider = m_2.d(this, 17);
    this.workerProvider = m_2.d(this, 18);
    this.preferencesProvider = m_2.d(this, 11);
    this.dispatcherProvider = m_2.d(this, 20);
    this.imageLoaderProvider = m_2.d(this, 21);
    this.searchProvider = m_2.d(this, 19);
    this.favoritesProvider = m_2.d(this, 23);
    this.historyProvider = m_2.d(this, 25);
    this.sortProvider = m_2.d(this, 27);
    // From here through clockProvider, providers are built as SwitchingProvider wrapped in
    // ProviderScopes.scoped rather than through m_2.d.
    this.playlistProvider = ProviderScopes.scoped(new SwitchingProvider(this, 26));
    this.liveStreamProvider = ProviderScopes.scoped(new SwitchingProvider(this, 24));
    this.vodProvider = ProviderScopes.scoped(new SwitchingProvider(this, 28));
    this.seriesProvider = ProviderScopes.scoped(new SwitchingProvider(this, 29));
    this.xtreamClientProvider = ProviderScopes.scoped(new SwitchingProvider(this, 22));
    this.streamUrlProvider = ProviderScopes.scoped(new SwitchingProvider(this, 30));
    this.channelListProvider = ProviderScopes.scoped(new SwitchingProvider(this, 32));
    this.epgSyncProvider = ProviderScopes.scoped(new SwitchingProvider(this, 33));
    this.categoryProvider = ProviderScopes.scoped(new SwitchingProvider(this, 31));
    this.databaseAccessProvider = ProviderScopes.scoped(new SwitchingProvider(this, 35));
    this.validatorProvider = ProviderScopes.scoped(new SwitchingProvider(this, 34));
    this.movieRepositoryProvider = ProviderScopes.scoped(new SwitchingProvider(this, 39));
    this.ioDispatcherProvider = ProviderScopes.scoped(new SwitchingProvider(this, 38));
    this.mainDispatcherProvider = ProviderScopes.scoped(new SwitchingProvider(this, 37));
    this.playbackProvider = ProviderScopes.scoped(new SwitchingProvider(this, 40));
    this.ratingProvider = ProviderScopes.scoped(new SwitchingProvider(this, 36));
    this.subtitleProvider = ProviderScopes.scoped(new SwitchingProvider(this, 41));
    this.castProvider = ProviderScopes.scoped(new SwitchingProvider(this, 44));
    this.subscriptionProvider = ProviderScopes.scoped(new SwitchingProvider(this, 43));
    this.translationProvider = ProviderScopes.scoped(new SwitchingProvider(this, 42));
    this.logProvider = ProviderScopes.scoped(new SwitchingProvider(this, 45));
    this.crashReportProvider = ProviderScopes.scoped(new SwitchingProvider(this, 46));
    this.bufferProvider = ProviderScopes.scoped(new SwitchingProvider(this, 47));
    this.timerProvider = ProviderScopes.scoped(new SwitchingProvider(this, 49));
    this.clockProvider = ProviderScopes.scoped(new SwitchingProvider(this, 50));
    this.localeProvider = m_2.d(this, 51);
    this.themeProvider = m_2.d(this, 52);
    // Stored bare, neither scoped nor built through m_2.d. SwitchingProvider2 hands this Provider
    // itself to view models in cases 3, 5 and 8, not a resolved value.
    this.switchingProvider = new SwitchingProvider(this, 48);
    this.httpInterceptorProvider = m_2.d(this, 53);
    this.tokenProvider = m_2.d(this, 54);
    this.mediaSessionProvider = m_2.d(this, 55);
    this.streamCacheProvider = m_2.d(this, 56);
    this.playerEngineProvider = m_2.d(this, 57);
    this.workManagerProvider = m_2.d(this, 58);
    this.remoteSourceProvider = m_2.d(this, 59);
    this.syncProvider = m_2.d(this, 60);
    this.pagingProvider = m_2.d(this, 61);
    this.sharedPrefsProvider = m_2.d(this, 62);
    this.downloadManagerProvider = m_2.d(this, 63);
    this.backgroundTaskProvider = m_2.d(this, 64);
  }

  /**
   * Every DAO accessor has this shape: fetch the database, ask DatabaseModule for the DAO, pass it
   * to j_2.l, return it. Nothing here keeps the DAO, so each call repeats the lookup.
   */
  public final CategoryDao categoryDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    CategoryDao categoryDao = DatabaseModule.INSTANCE.provideCategoryDao(database);
    com.google.android.gms.internal.auth.j_2.l(categoryDao);
    return categoryDao;
  }

  public final ChannelDao channelDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ChannelDao channelDao = DatabaseModule.INSTANCE.provideChannelDao(database);
    com.google.android.gms.internal.auth.j_2.l(channelDao);
    return channelDao;
  }

  public final EpisodeProgressMerger episodeDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    EpisodeProgressMerger episodeDao = DatabaseModule.INSTANCE.provideEpisodeDao(database);
    com.google.android.gms.internal.auth.j_2.l(episodeDao);
    return episodeDao;
  }

  public final FavoriteDao favoriteDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    FavoriteDao favoriteDao = DatabaseModule.INSTANCE.provideFavoriteDao(database);
    com.google.android.gms.internal.auth.j_2.l(favoriteDao);
    return favoriteDao;
  }

  public final MovieDao movieDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    MovieDao movieDao = DatabaseModule.INSTANCE.provideMovieDao(database);
    com.google.android.gms.internal.auth.j_2.l(movieDao);
    return movieDao;
  }

  public final PlaybackRepository playbackHistoryDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    PlaybackRepository playbackHistoryDao = DatabaseModule.INSTANCE.providePlaybackHistoryDao(database);
    com.google.android.gms.internal.auth.j_2.l(playbackHistoryDao);
    return playbackHistoryDao;
  }

  public final VirtualGroupRepository programDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    VirtualGroupRepository programDao = DatabaseModule.INSTANCE.provideProgramDao(database);
    com.google.android.gms.internal.auth.j_2.l(programDao);
    return programDao;
  }

  /**
   * Returns the same constant set object on every call.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // static read kept for its class-initialization side effect
    int ignored = FragmentGetContextFixModule.INIT_STATE;
    return FragmentGetContextFixConstants.DISABLED_FLAGS;
  }

  public final ProviderSyncDao providerDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ProviderSyncDao providerDao = DatabaseModule.INSTANCE.provideProviderDao(database);
    com.google.android.gms.internal.auth.j_2.l(providerDao);
    return providerDao;
  }

  /**
   * Unlike the DAO accessors, this reads a provider field. The cast throws ClassCastException if
   * xtreamClientProvider yields anything that is not a CatalogSource.
   */
  public final CatalogSource xtreamService() {
    return ((CatalogSource) xtreamClientProvider.get());
  }

  public final ProviderRepository xtreamIndexJobDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    ProviderRepository xtreamIndexJobDao = DatabaseModule.INSTANCE.provideXtreamIndexJobDao(database);
    com.google.android.gms.internal.auth.j_2.l(xtreamIndexJobDao);
    return xtreamIndexJobDao;
  }

  public final SettingsRepository xtreamLiveOnboardingDao() {
    EvvoNiaDatabase database = (EvvoNiaDatabase) databaseProvider.get();
    SettingsRepository xtreamLiveOnboardingDao = DatabaseModule.INSTANCE.provideXtreamLiveOnboardingDao(database);
    com.google.android.gms.internal.auth.j_2.l(xtreamLiveOnboardingDao);
    return xtreamLiveOnboardingDao;
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder bound to self. The literal 20 is passed through unchanged.
    return new DocumentFileResolver(20, self);
  }

  @Override
  public final ServiceComponentBuilder serviceComponentBuilder() {
    // Same pattern with CommandHolder and 22: a new builder on each call.
    return new CommandHolder(22, self);
  }
}
