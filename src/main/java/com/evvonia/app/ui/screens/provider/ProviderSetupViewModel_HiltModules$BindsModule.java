/*
 * Hilt module installed in the ViewModel component; the abstract binds method adds
 * PlaylistViewModel to the Hilt view-model map, exposed as a plain ViewModel.
 */
package com.evvonia.app.ui.screens.provider;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.sync4.PlaylistViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class ProviderSetupViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(PlaylistViewModel vm);
}
