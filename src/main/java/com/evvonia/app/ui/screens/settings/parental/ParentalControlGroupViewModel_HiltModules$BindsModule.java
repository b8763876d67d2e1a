/*
 * Hilt module installed in the ViewModel component; the abstract binds method adds
 * CategoryManagerViewModel to the Hilt view-model map, exposed as a plain ViewModel for the
 * parental screens.
 */
package com.evvonia.app.ui.screens.settings.parental;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.categories.CategoryManagerViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class ParentalControlGroupViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(CategoryManagerViewModel vm);
}
