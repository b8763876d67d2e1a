package com.evvonia.app.ui.screens.movies;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/** The Hilt key of the MovieDetail screen's ViewModel (what the Hilt plugin would generate). */
@InstallIn(ActivityRetainedComponent.class)
public final class MovieDetailViewModel_HiltModules$KeyModule {
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
