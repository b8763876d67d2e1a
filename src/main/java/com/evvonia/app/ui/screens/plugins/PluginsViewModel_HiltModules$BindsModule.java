/*
 * Hilt module installed in the ViewModel component; its abstract binds method adds DetailViewModel
 * to the Hilt view-model map, typed as ViewModel.
 */
package com.evvonia.app.ui.screens.plugins;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import detail.DetailViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class PluginsViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(DetailViewModel vm);
}
