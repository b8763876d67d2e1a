package com.evvonia.app.ui.screens.epg;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class EpgViewModel_HiltModules$KeyModule {
  /** Presence of the key is what counts: it flags the guide's view model (app.guide.LiveTvViewModel) as injectable. */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
