/*
 * Abstract activity component type that gathers the activity entry point, the activity and screen
 * injectors, the TV input setup injector, and Hilt's view-model, fragment and view builder entry
 * points. ActivityComponentImpl extends it and supplies the builder and view-model key methods.
 */
package com.evvonia.app;

import com.evvonia.app.tvinput.TvInputSetupActivity_GeneratedInjector;

import activities.ActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import screens.ScreenInjector;

public abstract class ActivityComponentBase implements ActivityEntryPoint, ActivityInjector, ScreenInjector, TvInputSetupActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
