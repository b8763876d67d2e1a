/*
 * Collects the two per-ViewModel inputs, a SavedStateHandle and a ViewModelLifecycle, through
 * chained setters. build() then checks that both are present and creates a ViewModelComponentImpl
 * over the shared singleton and activity-retained components.
 */
package com.evvonia.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class ViewModelComponentBuilderImpl implements ViewModelBuilder {
  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Null until savedStateHandle(...) is called. That setter rejects null with
   * NullPointerException, so a null here at build() means the setter was never called.
   */
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelComponentBuilderImpl(
      SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = Objects.requireNonNull(handle);
    return this;
  }

  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = Objects.requireNonNull(lifecycle);
    return this;
  }

  @Override
  public final ViewModelComponent build() {
    // Both fields go to Preconditions.checkBuilderRequirement before construction. savedStateHandle is then handed to the new
    // ViewModelComponentImpl, which SwitchingProvider2 reads in cases 0, 6, 9 and 13.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    // A missing value makes checkBuilderRequirement throw IllegalStateException before any
    // component exists. The fields are not cleared afterwards, so a second build() wraps the same
    // handle.
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
  }
}
