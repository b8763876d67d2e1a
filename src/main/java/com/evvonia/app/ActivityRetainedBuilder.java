/*
 * Builder type for the activity-retained component, bound by ActivityRetainedCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

public interface ActivityRetainedBuilder extends ActivityRetainedComponentBuilder {
}
