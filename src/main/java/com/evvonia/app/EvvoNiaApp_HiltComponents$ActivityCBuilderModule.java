/*
 * Binds ActivityBuilder as the ActivityComponentBuilder. @DisableInstallInCheck lets this module
 * omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ActivityCBuilderModule {
   ActivityComponentBuilder bind(ActivityBuilder builder);
}
