package com.evvonia.app.tvinput;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class TvInputSetupViewModel_HiltModules$KeyModule {
  /**
   * Only the presence of this key matters. The true value just marks TvInputSetupViewModel as
   * injectable.
   */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
