package com.evvonia.app;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import inject.Provider;

/**
 * Unscoped: every get() asks the Hilt factory again. ActivityRetainedComponentImpl wraps it in
 * ProviderScopes.scoped.
 */
public final class ActivityRetainedLifecycleProvider implements Provider {

  @Override
  public final Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
        .provideActivityRetainedLifecycle();
  }
}
