/*
 * Binds ViewBuilder as the ViewComponentBuilder. @DisableInstallInCheck lets this module omit an
 * @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ViewCBuilderModule {
   ViewComponentBuilder bind(ViewBuilder builder);
}
