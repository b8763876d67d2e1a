package com.evvonia.app.ui.screens.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class PlayerViewModel_HiltModules$KeyModule {
  /**
   * Presence of the key is what counts. The returned true only flags PlayerViewModel as
   * injectable.
   */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
