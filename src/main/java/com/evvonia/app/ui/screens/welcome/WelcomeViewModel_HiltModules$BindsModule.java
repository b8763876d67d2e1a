/*
 * Hilt module installed in the ViewModel component; binds places the WelcomeViewModel from
 * app.draw into the Hilt view-model map as a ViewModel.
 */
package com.evvonia.app.ui.screens.welcome;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.draw.WelcomeViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class WelcomeViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(WelcomeViewModel vm);
}
