package com.evvonia.app;

import app.draw.WelcomeViewModel;

import dagger.internal.Provider;

import library.ProviderCatalogMapper;

import recording.RemoteSource;

import app.sync2.SyncDependencies;

/**
 * Builds one view model per id. Nothing is cached here: each get() runs the constructor again and
 * returns a new instance.
 */
public final class SwitchingProvider2 implements Provider {
  public final SingletonComponentImpl singletonComponent;

  /**
   * Typed ViewModelComponentImpl. savedStateHandle, createInternalFactory,
   * createMediaSessionManager and component are all read from it.
   */
  public final ViewModelComponentImpl activityRetainedComponent;

  /**
   * Fixed at construction. Valid values are 0 to 17.
   */
  public final int providerId;

  public SwitchingProvider2(
      SingletonComponentImpl singletonComponent,
      ViewModelComponentImpl activityRetainedComponent,
      int providerId) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.providerId = providerId;
  }

  /**
   * Component fields are read when get() runs, not when this provider is created.
   */
  @Override
  public final Object get() {
    switch (providerId) {
      case 17: // app.draw.WelcomeViewModel
      // Builds its own ProviderCatalogMapper, as case 12 does, so the two view models never share
      // one instance.
      return new WelcomeViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          new ProviderCatalogMapper((RemoteSource) activityRetainedComponent.component.remoteSourceProvider.get(), (repository.ProviderRepository) activityRetainedComponent.component.databaseAccessProvider.get()),
          (SyncDependencies) singletonComponent.seriesProvider.get()
          );

      // Ids outside 0 to 17 fail with an AssertionError whose message is the id. Any new view
      // model id needs its own case here.
      default: throw new AssertionError(providerId);
    }
  }
}
