/*
 * Hilt module installed in the ViewModel component; the abstract binds method places
 * EpisodeDetailViewModel into the Hilt view-model map, exposed as a plain ViewModel.
 */
package com.evvonia.app.ui.screens.series;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import app.series.EpisodeDetailViewModel;

@InstallIn(ViewModelComponent.class)
public abstract class SeriesDetailViewModel_HiltModules$BindsModule {
  @HiltViewModelMap
  public abstract ViewModel binds(EpisodeDetailViewModel vm);
}
