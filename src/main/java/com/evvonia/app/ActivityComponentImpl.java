package com.evvonia.app;

import com.evvonia.app.tvinput.TvInputSetupViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.dashboard.DashboardViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.downloads.DownloadsViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.epg.EpgViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.favorites.FavoritesViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.home.HomeViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.movies.CastMoviesViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.movies.MovieDetailViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.movies.MoviesViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.multiview.MultiViewViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.player.PlayerViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.plugins.PluginsViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.provider.ProviderSetupViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.series.SeriesDetailViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.series.SeriesViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.settings.SettingsViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.settings.parental.ParentalControlGroupViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.welcome.WelcomeViewModel_HiltModules$KeyModule;

import collect.Checks;
import collect.ReadOnlyMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import factories.MapFactory;

import fragments.FragmentBuilderImpl;

import app.guide.EpgScreenKt;

import maps.MapBuilder;

import app.browse.ShapeDefaults;

import app.series.EpisodeRenderer;

import views.ViewBuilderImpl;

import java.util.Map;

/**
 * Activity-level component. It keeps the singleton and retained components it was built from and
 * passes them to every child builder it creates.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
   /**
    * self always refers to this instance and is handed to fragment builders as their parent
    * activity component.
    */
   public final ActivityComponentImpl self = this;
   public final SingletonComponentImpl applicationComponent;
   public final ActivityRetainedComponentImpl activityRetainedComponent;

   public ActivityComponentImpl(SingletonComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
   }

   @Override
   public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Returns a new fragment builder on every call, bound to this activity's parent components.
      return new FragmentBuilderImpl(this.applicationComponent, this.activityRetainedComponent, this.self);
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs a freshly built key map with a new view-model component builder. Both are rebuilt on
      // every call, so nothing is cached here.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ViewModelComponentBuilderImpl(this.applicationComponent, this.activityRetainedComponent));
   }

   @Override
   public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilderImpl(this.applicationComponent, this.activityRetainedComponent);
   }

   /**
    * Returns the same 18 keys as ViewModelComponentImpl.getHiltViewModelMap, but each key maps to
    * its KeyModule value instead of a provider. The two maps must be edited together, or a key
    * will exist in only one of them.
    */
   @Override
   public final Map getViewModelKeys() {
      // The size is a constant 18, equal to the number of puts below, so this check always passes.
      Checks.checkNonNegative("expectedSize", 18);
      MapBuilder builder = new MapBuilder(18, 17);
      int castMoviesStable = ShapeDefaults.stable;
      builder.put("n5.g", CastMoviesViewModel_HiltModules$KeyModule.provide());
      builder.put("i5.q0", DashboardViewModel_HiltModules$KeyModule.provide());
      builder.put("j5.z", DownloadsViewModel_HiltModules$KeyModule.provide());
      int epgStable = EpgScreenKt.stable;
      builder.put("k5.c2", EpgViewModel_HiltModules$KeyModule.provide());
      builder.put("l5.q", FavoritesViewModel_HiltModules$KeyModule.provide());
      builder.put("m5.r2", HomeViewModel_HiltModules$KeyModule.provide());
      int movieDetailStable = ShapeDefaults.stable;
      builder.put("n5.L", MovieDetailViewModel_HiltModules$KeyModule.provide());
      int moviesStable = ShapeDefaults.stable;
      builder.put("n5.C1", MoviesViewModel_HiltModules$KeyModule.provide());
      builder.put("o5.l0", MultiViewViewModel_HiltModules$KeyModule.provide());
      builder.put("v5.A", ParentalControlGroupViewModel_HiltModules$KeyModule.provide());
      builder.put("p5.O2", PlayerViewModel_HiltModules$KeyModule.provide());
      builder.put("r5.t", PluginsViewModel_HiltModules$KeyModule.provide());
      builder.put("s5.F0", ProviderSetupViewModel_HiltModules$KeyModule.provide());
      int seriesDetailStable = EpisodeRenderer.stable;
      builder.put("t5.E", SeriesDetailViewModel_HiltModules$KeyModule.provide());
      int seriesStable = EpisodeRenderer.stable;
      builder.put("t5.h1", SeriesViewModel_HiltModules$KeyModule.provide());
      builder.put("u5.Q4", SettingsViewModel_HiltModules$KeyModule.provide());
      builder.put("Y4.y", TvInputSetupViewModel_HiltModules$KeyModule.provide());
      builder.put("x5.n", WelcomeViewModel_HiltModules$KeyModule.provide());
      ReadOnlyMap map = builder.build(true);
      return new MapFactory(map);
   }

   @Override
   public final ViewComponentBuilder viewComponentBuilder() {
      // Returns a new view builder on every call. Unlike the fragment builder, it receives no
      // component arguments.
      return new ViewBuilderImpl();
   }
}
