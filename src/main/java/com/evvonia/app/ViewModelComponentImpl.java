/*
 * View-model scoped component that creates one SwitchingProvider2 per view model in its
 * constructor and exposes them through getHiltViewModelMap under class-name string keys. Each
 * provider gets the singleton component, this component and its own index, so the providers share
 * both components as state. The two create methods build helper objects from singleton providers
 * on every call. No assisted view models are registered.
 */
package com.evvonia.app;

import androidx.lifecycle.SavedStateHandle;

import app.library.ContinueWatchingRepository;

import repository.ChannelRepository;
import repository.FavoriteRepository;
import repository.PlaybackHistoryRepository;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;
import app.browse.ShapeDefaults;
import app.series.EpisodeRenderer;

import java.util.Map;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
   public final SingletonComponentImpl component;
   public final SavedStateHandle savedStateHandle;
   /**
    * Indices 0 to 17 follow the constructor's order and are the only argument that differs between
    * providers, so each index must stay unique.
    */
   public final SwitchingProvider2 castMoviesProvider;
   public final SwitchingProvider2 dashboardProvider;
   public final SwitchingProvider2 downloadsProvider;
   public final SwitchingProvider2 epgProvider;
   public final SwitchingProvider2 favoritesProvider;
   public final SwitchingProvider2 homeProvider;
   public final SwitchingProvider2 movieDetailProvider;
   public final SwitchingProvider2 moviesProvider;
   public final SwitchingProvider2 multiViewProvider;
   public final SwitchingProvider2 parentalControlProvider;
   public final SwitchingProvider2 playerProvider;
   public final SwitchingProvider2 pluginsProvider;
   public final SwitchingProvider2 providerSetupProvider;
   public final SwitchingProvider2 seriesDetailProvider;
   public final SwitchingProvider2 seriesProvider;
   public final SwitchingProvider2 settingsProvider;
   public final SwitchingProvider2 tvInputSetupProvider;
   public final SwitchingProvider2 welcomeProvider;

   /**
    * All eighteen providers are created eagerly at construction, but the constructor itself builds
    * no view model.
    */
   public ViewModelComponentImpl(SingletonComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
      this.component = component;
      this.savedStateHandle = savedStateHandle;
      this.castMoviesProvider = new SwitchingProvider2(component, this, 0);
      this.dashboardProvider = new SwitchingProvider2(component, this, 1);
      this.downloadsProvider = new SwitchingProvider2(component, this, 2);
      this.epgProvider = new SwitchingProvider2(component, this, 3);
      this.favoritesProvider = new SwitchingProvider2(component, this, 4);
      this.homeProvider = new SwitchingProvider2(component, this, 5);
      this.movieDetailProvider = new SwitchingProvider2(component, this, 6);
      this.moviesProvider = new SwitchingProvider2(component, this, 7);
      this.multiViewProvider = new SwitchingProvider2(component, this, 8);
      this.parentalControlProvider = new SwitchingProvider2(component, this, 9);
      this.playerProvider = new SwitchingProvider2(component, this, 10);
      this.pluginsProvider = new SwitchingProvider2(component, this, 11);
      this.providerSetupProvider = new SwitchingProvider2(component, this, 12);
      this.seriesDetailProvider = new SwitchingProvider2(component, this, 13);
      this.seriesProvider = new SwitchingProvider2(component, this, 14);
      this.settingsProvider = new SwitchingProvider2(component, this, 15);
      this.tvInputSetupProvider = new SwitchingProvider2(component, this, 16);
      this.welcomeProvider = new SwitchingProvider2(component, this, 17);
   }

   public final ContinueWatchingRepository createInternalFactory() {
      // Returns a new repository on every call, over whatever epgSyncProvider yields. The cast
      // throws ClassCastException if that value is not a PlaybackHistoryRepository.
      return new ContinueWatchingRepository((PlaybackHistoryRepository)this.component.epgSyncProvider.get());
   }

   public final android.support.v4.media.session.o_2 createMediaSessionManager() {
      SingletonComponentImpl component = this.component;
      // Reads two singleton providers and casts their values to FavoriteRepository and
      // ChannelRepository. A new object is built on each call.
      return new android.support.v4.media.session.o_2((FavoriteRepository)component.bufferProvider.get(), (ChannelRepository)component.ioDispatcherProvider.get());
   }

   @Override
   public final Map getHiltViewModelAssistedMap() {
      // Always empty, so no key here is served through an assisted factory.
      return ImmutableMap.of();
   }

   @Override
   public final Map getHiltViewModelMap() {
      // Sized for all 18 keys.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(18);
      int castMoviesStable = ShapeDefaults.stable;
      // Values are the final provider fields, so each call returns a new map that holds the same
      // eighteen provider objects.
      builder.put("app.browse.CastDetailViewModel", this.castMoviesProvider);
      builder.put("app.dashboard.DashboardViewModel", this.dashboardProvider);
      builder.put("app.download.ui.DownloadsViewModel", this.downloadsProvider);
      int movieDetailStable = ShapeDefaults.stable;
      builder.put("app.browse.MovieDetailViewModel", this.movieDetailProvider);
      int moviesStable = ShapeDefaults.stable;
      builder.put("app.browse.MoviesViewModel", this.moviesProvider);
      builder.put("com.evvonia.app.ui.screens.player.PlayerViewModel", this.playerProvider);
      builder.put("detail.DetailViewModel", this.pluginsProvider);
      // Keys must match ActivityComponentImpl.getViewModelKeys string for string, including
      // pairings such as "app.sync4.PlaylistViewModel" with providerSetupProvider, index 12.
      builder.put("app.sync4.PlaylistViewModel", this.providerSetupProvider);
      int seriesDetailStable = EpisodeRenderer.stable;
      builder.put("app.series.EpisodeDetailViewModel", this.seriesDetailProvider);
      int seriesStable = EpisodeRenderer.stable;
      builder.put("app.series.SeriesViewModel", this.seriesProvider);
      builder.put("home.HomeViewModel", this.favoritesProvider);
      builder.put("app.sync5.MainViewModel", this.settingsProvider);
      builder.put("app.draw.WelcomeViewModel", this.welcomeProvider);
      builder.put("app.callbacks.TvInputSetupViewModel", this.tvInputSetupProvider);
      int epgStable = app.guide.EpgScreenKt.stable;
      // Two keys share the simple name LiveTvViewModel in different packages: "app.guide" is
      // served by epgProvider and "app.livetv" by homeProvider. Only the full string tells them
      // apart.
      builder.put("app.guide.LiveTvViewModel", this.epgProvider);
      builder.put("app.livetv.LiveTvViewModel", this.homeProvider);
      builder.put("app.channel.ChannelCallbacks", this.multiViewProvider);
      builder.put("app.categories.CategoryManagerViewModel", this.parentalControlProvider);
      ImmutableMap map = builder.buildOrThrow();
      // The read-only map is wrapped in a LazyClassKeyMap before it is returned.
      return LazyClassKeyMap.of(map);
   }
}
