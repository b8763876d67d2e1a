/*
 * Binds ActivityRetainedBuilder as the ActivityRetainedComponentBuilder. @DisableInstallInCheck
 * lets this module omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ActivityRetainedCBuilderModule {
   ActivityRetainedComponentBuilder bind(ActivityRetainedBuilder builder);
}
