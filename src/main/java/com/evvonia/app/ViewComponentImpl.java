/*
 * Empty component class that meets Hilt's view and view-with-fragment component interfaces; it
 * holds no state.
 */
package com.evvonia.app;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewComponentImpl implements ViewComponent, GeneratedComponent, ViewWithFragmentComponent {}
