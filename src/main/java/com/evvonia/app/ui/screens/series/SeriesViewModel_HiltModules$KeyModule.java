/*
 * Hilt module in the activity-retained component; provide always returns true, contributed under
 * the HiltViewModelMap key-set qualifier for the series screens.
 */
package com.evvonia.app.ui.screens.series;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class SeriesViewModel_HiltModules$KeyModule {
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
