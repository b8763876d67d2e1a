package com.evvonia.app;

import androidx.lifecycle.S_2;

import collect.Checks;
import collect.ReadOnlyMap;

import factories.MapFactory;

import app.guide.EpgScreenKt;

import app.library.ContinueWatchingRepository;

import maps.MapBuilder;

import app.browse.ShapeDefaults;

import repository.ChannelRepository;
import repository.FavoriteRepository;
import repository.PlaybackHistoryRepository;

import app.series.EpisodeRenderer;

import java.util.Map;

/**
 * ViewModel-scoped component with one SwitchingProvider per view model. All of them share the
 * singleton component and this instance.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
   public final SingletonComponentImpl component;
   public final S_2 savedStateHandle;
   public final SwitchingProvider castMoviesProvider;
   public final SwitchingProvider dashboardProvider;
   public final SwitchingProvider downloadsProvider;
   public final SwitchingProvider epgProvider;
   public final SwitchingProvider favoritesProvider;
   public final SwitchingProvider homeProvider;
   public final SwitchingProvider movieDetailProvider;
   public final SwitchingProvider moviesProvider;
   public final SwitchingProvider multiViewProvider;
   public final SwitchingProvider parentalControlProvider;
   public final SwitchingProvider playerProvider;
   public final SwitchingProvider pluginsProvider;
   public final SwitchingProvider providerSetupProvider;
   public final SwitchingProvider seriesDetailProvider;
   public final SwitchingProvider seriesProvider;
   public final SwitchingProvider settingsProvider;
   public final SwitchingProvider tvInputSetupProvider;
   public final SwitchingProvider welcomeProvider;

   /**
    * The providers differ only by their index, 0 to 17, so each index must stay unique to its
    * provider.
    */
   public ViewModelComponentImpl(SingletonComponentImpl component, ActivityRetainedComponentImpl activityRetainedComponent, S_2 savedStateHandle) {
      this.component = component;
      this.savedStateHandle = savedStateHandle;
      this.castMoviesProvider = new SwitchingProvider(component, this, 0);
      this.dashboardProvider = new SwitchingProvider(component, this, 1);
      this.downloadsProvider = new SwitchingProvider(component, this, 2);
      this.epgProvider = new SwitchingProvider(component, this, 3);
      this.favoritesProvider = new SwitchingProvider(component, this, 4);
      this.homeProvider = new SwitchingProvider(component, this, 5);
      this.movieDetailProvider = new SwitchingProvider(component, this, 6);
      this.moviesProvider = new SwitchingProvider(component, this, 7);
      this.multiViewProvider = new SwitchingProvider(component, this, 8);
      this.parentalControlProvider = new SwitchingProvider(component, this, 9);
      this.playerProvider = new SwitchingProvider(component, this, 10);
      this.pluginsProvider = new SwitchingProvider(component, this, 11);
      this.providerSetupProvider = new SwitchingProvider(component, this, 12);
      this.seriesDetailProvider = new SwitchingProvider(component, this, 13);
      this.seriesProvider = new SwitchingProvider(component, this, 14);
      this.settingsProvider = new SwitchingProvider(component, this, 15);
      this.tvInputSetupProvider = new SwitchingProvider(component, this, 16);
      this.welcomeProvider = new SwitchingProvider(component, this, 17);
   }

   /**
    * Returns a new ContinueWatchingRepository on every call. It wraps the history repository taken
    * from epgSyncProvider.
    */
   public final ContinueWatchingRepository createInternalFactory() {
      return new ContinueWatchingRepository((PlaybackHistoryRepository)this.component.epgSyncProvider.get());
   }

   /**
    * Builds a new session manager from the favorite and channel repositories held in
    * bufferProvider and ioDispatcherProvider.
    */
   public final android.support.v4.media.session.o_2 createMediaSessionManager() {
      SingletonComponentImpl component = this.component;
      return new android.support.v4.media.session.o_2((FavoriteRepository)component.bufferProvider.get(), (ChannelRepository)component.ioDispatcherProvider.get());
   }

   @Override
   public final Map getHiltViewModelAssistedMap() {
      // This component registers no assisted entries, so the map is always empty.
      return ReadOnlyMap.EMPTY;
   }

   /**
    * The 18 keys here must match ActivityComponentImpl.getViewModelKeys one for one. Adding a view
    * model needs a provider field, a new index and a key in both maps.
    */
   @Override
   public final Map getHiltViewModelMap() {
      // The size is a constant 18, equal to the number of puts below, so this check always passes.
      Checks.checkNonNegative("expectedSize", 18);
      MapBuilder builder = new MapBuilder(18, 17);
      int castMoviesStable = ShapeDefaults.stable;
      builder.put("n5.g", this.castMoviesProvider);
      builder.put("i5.q0", this.dashboardProvider);
      builder.put("j5.z", this.downloadsProvider);
      int epgStable = EpgScreenKt.stable;
      builder.put("k5.c2", this.epgProvider);
      builder.put("l5.q", this.favoritesProvider);
      builder.put("m5.r2", this.homeProvider);
      int movieDetailStable = ShapeDefaults.stable;
      builder.put("n5.L", this.movieDetailProvider);
      int moviesStable = ShapeDefaults.stable;
      builder.put("n5.C1", this.moviesProvider);
      builder.put("o5.l0", this.multiViewProvider);
      builder.put("v5.A", this.parentalControlProvider);
      builder.put("p5.O2", this.playerProvider);
      builder.put("r5.t", this.pluginsProvider);
      builder.put("s5.F0", this.providerSetupProvider);
      int seriesDetailStable = EpisodeRenderer.stable;
      builder.put("t5.E", this.seriesDetailProvider);
      int seriesStable = EpisodeRenderer.stable;
      builder.put("t5.h1", this.seriesProvider);
      builder.put("u5.Q4", this.settingsProvider);
      builder.put("Y4.y", this.tvInputSetupProvider);
      builder.put("x5.n", this.welcomeProvider);
      ReadOnlyMap map = builder.build(true);
      // The read-only map is wrapped in a MapFactory before it is returned.
      return new MapFactory(map);
   }
}
