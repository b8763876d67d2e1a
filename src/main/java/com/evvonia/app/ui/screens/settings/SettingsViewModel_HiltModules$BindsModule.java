package com.evvonia.app.ui.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.sync5.MainViewModel;

/**
 * Installed in ViewModelComponent, so MainViewModel is bound into the ViewModel map once per
 * ViewModel scope.
 */
@InstallIn(ViewModelComponent.class)
public abstract class SettingsViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(MainViewModel vm);
}
