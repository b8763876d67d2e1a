/*
 * Empty generated entry point installed in the activity component for MainActivity.
 * ActivityComponentBase implements it to satisfy that installation.
 */
package com.evvonia.app;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
   topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
public interface ActivityEntryPoint {
}
