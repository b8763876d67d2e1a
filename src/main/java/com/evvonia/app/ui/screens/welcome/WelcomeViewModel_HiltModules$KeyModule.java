/*
 * Hilt module in the activity-retained component whose static provide method contributes the
 * constant true under the HiltViewModelMap key-set qualifier.
 */
package com.evvonia.app.ui.screens.welcome;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class WelcomeViewModel_HiltModules$KeyModule {
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
