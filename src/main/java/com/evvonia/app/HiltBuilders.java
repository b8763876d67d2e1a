/*
 * Builds Hilt components from their parent components. Each builder takes one required instance
 * through a setter that returns the builder for chaining. That setter rejects null at once with
 * checkNotNull. build then checks that the setter has run and creates a new component
 * implementation over the parents given to the constructor. The parents nest singleton, retained
 * activity, activity, then fragment; the view builders take no parents. So a caller must call the
 * setter before build, and each build returns a fresh component.
 */
package com.evvonia.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/*
 * The component builders the Hilt plugin generates inside the singleton component (hand-written
 * here, GUIDE decision 5). Each takes the instance its component is created for and builds the
 * first-commit component class over its parents.
 */

/** Builds the retained-activity component (SingletonComponentImpl.retainedComponentBuilder). */
final class ActivityRetainedCBuilder implements ActivityRetainedBuilder {
  /**
   * This is the parent that the built retained component hangs from; it is set once per builder.
   */
  private final SingletonComponentImpl singletonComponent;
  private SavedStateHandleHolder savedStateHandleHolder;

  ActivityRetainedCBuilder(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    // A null holder throws here, before build is ever reached.
    this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    // checkBuilderRequirement throws IllegalStateException when savedStateHandleHolder was never
    // set. The component then gets only the singleton parent.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(singletonComponent);
  }
}

/** Builds an activity's component (ActivityRetainedComponentImpl.activityComponentBuilder). */
final class ActivityCBuilder implements ActivityBuilder {
  private final SingletonComponentImpl singletonComponent;
  /**
   * These are the parents that every activity component built here shares.
   */
  private final ActivityRetainedComponentImpl activityRetainedComponent;
  private Activity activity;

  ActivityCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    // A null activity fails here and not later, in build.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    // Each call creates a new activity component over the same two parents; nothing is cached.
    return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
  }
}

/** Builds a fragment's component (ActivityComponentImpl.fragmentComponentBuilder). */
final class FragmentCBuilder implements FragmentBuilder {
  private final SingletonComponentImpl singletonComponent;
  private final ActivityRetainedComponentImpl activityRetainedComponent;
  /**
   * A fragment component sits under all three ancestors, so each one is kept to pass on.
   */
  private final ActivityComponentImpl activityComponent;
  private Fragment fragment;

  FragmentCBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public FragmentCBuilder fragment(Fragment fragment) {
    // A null fragment throws here, before build.
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentComponent build() {
    // This throws IllegalStateException when fragment() was not called first.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    // ActivityComponentImpl2 is the fragment-level component, built over the same three parents
    // held by this builder.
    return new ActivityComponentImpl2(singletonComponent, activityRetainedComponent, activityComponent);
  }
}

/** Builds a view's component (ActivityComponentImpl.viewComponentBuilder). */
final class ViewCBuilder implements ViewBuilder {
  private View view;

  @Override
  public ViewCBuilder view(View view) {
    // A null view throws here.
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewComponent build() {
    // build fails unless view() ran before it.
    Preconditions.checkBuilderRequirement(view, View.class);
    // The view component is created with no parent.
    return new ViewComponentImpl();
  }
}

/** Builds the component of a view inside a fragment (ActivityComponentImpl2.viewWithFragmentComponentBuilder). */
final class ViewWithFragmentCBuilder implements ViewWithFragmentBuilder {
  private View view;

  @Override
  public ViewWithFragmentCBuilder view(View view) {
    // A null view is rejected here, before build.
    this.view = Preconditions.checkNotNull(view);
    return this;
  }

  @Override
  public ViewWithFragmentComponent build() {
    // This throws when view() was not called.
    Preconditions.checkBuilderRequirement(view, View.class);
    // This creates the same ViewComponentImpl type as the plain view builder, with no parent.
    return new ViewComponentImpl();
  }
}

/** Builds a service's component (SingletonComponentImpl.serviceComponentBuilder). */
final class ServiceCBuilder implements ServiceBuilder {
  private final SingletonComponentImpl singletonComponent;
  private Service service;

  /**
   * A service component's only parent is the singleton component.
   */
  ServiceCBuilder(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ServiceCBuilder service(Service service) {
    // A null service throws here.
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    // This throws IllegalStateException when service() was not called first.
    Preconditions.checkBuilderRequirement(service, Service.class);
    // Each call builds a new service component over the singleton component.
    return new ServiceComponentImpl(singletonComponent);
  }
}
