package com.evvonia.app.ui.screens.downloads;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class DownloadsViewModel_HiltModules$KeyModule {
  /** Presence of the key is what counts: it flags the downloads screen's view model (app.download.ui.DownloadsViewModel) as injectable. */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
