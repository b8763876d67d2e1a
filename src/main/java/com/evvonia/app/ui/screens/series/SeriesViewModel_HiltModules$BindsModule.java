/*
 * Hilt module installed in the ViewModel component; binds adds the SeriesViewModel imported from
 * app.series to the Hilt view-model map as a ViewModel.
 */
package com.evvonia.app.ui.screens.series;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.series.SeriesViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class SeriesViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(SeriesViewModel vm);
}
