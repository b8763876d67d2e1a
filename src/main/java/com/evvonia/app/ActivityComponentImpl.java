/*
 * Activity-scoped dependency component that keeps the singleton and activity-retained components
 * it was built from and passes them to each fragment and view-model builder it creates. The
 * view-model factory path goes through getHiltInternalFactoryFactory, which pairs the key map from
 * getViewModelKeys with a fresh view-model builder. getViewModelKeys must list the same key
 * strings as ViewModelComponentImpl.getHiltViewModelMap, or a view model would be known to only
 * one side.
 */
package com.evvonia.app;

import com.evvonia.app.ui.screens.welcome.WelcomeViewModel_HiltModules$KeyModule;
// The other KeyModules share this simple name: they are named in full below.

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.internal.LazyClassKeyMap;
import app.browse.ShapeDefaults;
import app.series.EpisodeRenderer;

import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
   /**
    * Reference to this instance, passed to FragmentCBuilder so that fragment components can reach
    * their parent activity component.
    */
   public final ActivityComponentImpl self = this;
   public final SingletonComponentImpl applicationComponent;
   public final ActivityRetainedComponentImpl activityRetainedComponent;

   /**
    * Both parents are stored as given, with no null check, and the builders below forward them.
    */
   public ActivityComponentImpl(SingletonComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
   }

   @Override
   public final FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(this.applicationComponent, this.activityRetainedComponent, this.self);
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new key map and a new ViewModelComponentBuilderImpl. Nothing is cached
      // between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ViewModelComponentBuilderImpl(this.applicationComponent, this.activityRetainedComponent));
   }

   @Override
   public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Same construction as inside getHiltInternalFactoryFactory, so both paths yield builders
      // over the same two parents.
      return new ViewModelComponentBuilderImpl(this.applicationComponent, this.activityRetainedComponent);
   }

   @Override
   public final Map getViewModelKeys() {
      // Sized for all 18 keys.
      ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(18);
      int castMoviesStable = ShapeDefaults.stable;
      builder.put("app.browse.CastDetailViewModel", com.evvonia.app.ui.screens.movies.CastMoviesViewModel_HiltModules$KeyModule.provide());
      builder.put("app.dashboard.DashboardViewModel", com.evvonia.app.ui.screens.dashboard.DashboardViewModel_HiltModules$KeyModule.provide());
      builder.put("app.download.ui.DownloadsViewModel", com.evvonia.app.ui.screens.downloads.DownloadsViewModel_HiltModules$KeyModule.provide());
      int movieDetailStable = ShapeDefaults.stable;
      builder.put("app.browse.MovieDetailViewModel", com.evvonia.app.ui.screens.movies.MovieDetailViewModel_HiltModules$KeyModule.provide());
      int moviesStable = ShapeDefaults.stable;
      builder.put("app.browse.MoviesViewModel", com.evvonia.app.ui.screens.movies.MoviesViewModel_HiltModules$KeyModule.provide());
      builder.put("com.evvonia.app.ui.screens.player.PlayerViewModel", com.evvonia.app.ui.screens.player.PlayerViewModel_HiltModules$KeyModule.provide());
      builder.put("detail.DetailViewModel", com.evvonia.app.ui.screens.plugins.PluginsViewModel_HiltModules$KeyModule.provide());
      builder.put("app.sync4.PlaylistViewModel", com.evvonia.app.ui.screens.provider.ProviderSetupViewModel_HiltModules$KeyModule.provide());
      int seriesDetailStable = EpisodeRenderer.stable;
      builder.put("app.series.EpisodeDetailViewModel", com.evvonia.app.ui.screens.series.SeriesDetailViewModel_HiltModules$KeyModule.provide());
      int seriesStable = EpisodeRenderer.stable;
      builder.put("app.series.SeriesViewModel", com.evvonia.app.ui.screens.series.SeriesViewModel_HiltModules$KeyModule.provide());
      builder.put("home.HomeViewModel", com.evvonia.app.ui.screens.favorites.FavoritesViewModel_HiltModules$KeyModule.provide());
      builder.put("app.sync5.MainViewModel", com.evvonia.app.ui.screens.settings.SettingsViewModel_HiltModules$KeyModule.provide());
      builder.put("app.draw.WelcomeViewModel", WelcomeViewModel_HiltModules$KeyModule.provide());
      builder.put("app.callbacks.TvInputSetupViewModel", com.evvonia.app.tvinput.TvInputSetupViewModel_HiltModules$KeyModule.provide());
      int epgStable = app.guide.EpgScreenKt.stable;
      builder.put("app.guide.LiveTvViewModel", com.evvonia.app.ui.screens.epg.EpgViewModel_HiltModules$KeyModule.provide());
      builder.put("app.livetv.LiveTvViewModel", com.evvonia.app.ui.screens.home.HomeViewModel_HiltModules$KeyModule.provide());
      builder.put("app.channel.ChannelCallbacks", com.evvonia.app.ui.screens.multiview.MultiViewViewModel_HiltModules$KeyModule.provide());
      builder.put("app.categories.CategoryManagerViewModel", com.evvonia.app.ui.screens.settings.parental.ParentalControlGroupViewModel_HiltModules$KeyModule.provide());
      // buildOrThrow rejects the map if any key string appears twice, so a new entry that reuses
      // an existing key fails here at run time.
      ImmutableMap map = builder.buildOrThrow();
      return LazyClassKeyMap.of(map);
   }

   @Override
   public final ViewComponentBuilder viewComponentBuilder() {
      // Unlike the other builders here, this one is created with no reference to the parent
      // components.
      return new ViewCBuilder();
   }
}
