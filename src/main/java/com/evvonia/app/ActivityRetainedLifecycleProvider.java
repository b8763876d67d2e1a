package com.evvonia.app;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import dagger.internal.Provider;

/**
 * Unscoped: every get() asks the Hilt factory again. ActivityRetainedComponentImpl wraps it in
 * DoubleCheck.provider.
 */
public final class ActivityRetainedLifecycleProvider implements Provider {

  @Override
  public final Object get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
        .provideActivityRetainedLifecycle();
  }
}
