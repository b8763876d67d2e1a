package com.evvonia.app.ui.screens.multiview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class MultiViewViewModel_HiltModules$KeyModule {
  /**
   * Presence of the key is what counts. The returned true only flags the multi-view view model (app.channel.ChannelCallbacks) as
   * injectable.
   */
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
