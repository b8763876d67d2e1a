/*
 * Builder type for the activity component, bound by ActivityCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public interface ActivityBuilder extends ActivityComponentBuilder {
}
