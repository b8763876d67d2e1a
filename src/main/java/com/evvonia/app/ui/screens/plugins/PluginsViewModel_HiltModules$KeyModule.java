/*
 * Hilt module in the activity-retained component; its static provide method contributes the
 * constant true under the HiltViewModelMap key-set qualifier.
 */
package com.evvonia.app.ui.screens.plugins;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class PluginsViewModel_HiltModules$KeyModule {
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
