/*
 * Hilt module in the activity-retained component; provide returns the constant true, contributed
 * under the HiltViewModelMap key-set qualifier for the parental-control package.
 */
package com.evvonia.app.ui.screens.settings.parental;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@InstallIn(ActivityRetainedComponent.class)
public final class ParentalControlGroupViewModel_HiltModules$KeyModule {
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
