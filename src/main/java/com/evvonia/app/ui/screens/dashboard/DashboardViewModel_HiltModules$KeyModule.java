package com.evvonia.app.ui.screens.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class DashboardViewModel_HiltModules$KeyModule {
  /**
   * Presence of the key is what counts. The returned true only flags DashboardViewModel as
   * injectable.
   */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
