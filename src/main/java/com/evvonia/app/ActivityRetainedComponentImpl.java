package com.evvonia.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import inject.Provider;
import inject.ProviderScopes;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

  public final SingletonComponentImpl singletonComponent;

  /**
   * This is the same object as this. It is handed to each activity component builder.
   */
  public final ActivityRetainedComponentImpl self = this;

  public final Provider activityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // The lifecycle provider is wrapped in ProviderScopes.scoped at construction, and
    // getActivityRetainedLifecycle reads through that wrapper.
    this.activityRetainedLifecycleProvider =
        ProviderScopes.scoped(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    // static read kept for its class-initialization side effect
    int ignored = android.support.v4.media.session.o_2.q;
    // Returns a new builder on every call, holding both the singleton parent and this component.
    return new android.support.v4.media.session.o_2(singletonComponent, self);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
  }
}
