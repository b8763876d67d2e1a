/*
 * Activity-retained Hilt component that keeps the singleton component, passes it with itself to
 * each new ActivityCBuilder, and serves one cached ActivityRetainedLifecycle per instance.
 */
package com.evvonia.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

  public final SingletonComponentImpl singletonComponent;

  public final ActivityRetainedComponentImpl self = this;

  public final Provider activityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // The lifecycle provider is wrapped in DoubleCheck.provider at construction, and
    // getActivityRetainedLifecycle reads through that wrapper.
    this.activityRetainedLifecycleProvider =
        DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityCBuilder(singletonComponent, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Only the first call reaches the Hilt factory through ActivityRetainedLifecycleProvider;
    // later calls return that same cached lifecycle, cast from the raw Object that Provider.get()
    // returns.
    return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
  }
}
