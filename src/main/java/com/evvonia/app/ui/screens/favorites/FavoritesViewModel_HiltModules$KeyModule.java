package com.evvonia.app.ui.screens.favorites;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class FavoritesViewModel_HiltModules$KeyModule {
  /**
   * Presence of the key is what counts. The returned true only flags the Saved screen's home.HomeViewModel as
   * injectable.
   */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
