/*
 * Fragment-level Hilt component that keeps only the activity component it was built from: requests
 * for the ViewModel factory are passed up to that activity component, and each request for a
 * view-with-fragment builder gets a new ViewWithFragmentCBuilder.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ActivityComponentImpl2 extends FragmentComponentBase {
  public final ActivityComponentImpl activityComponent;

  public ActivityComponentImpl2(
      SingletonComponentImpl singletonComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }

  @Override
  public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
    return new ViewWithFragmentCBuilder();
  }
}
