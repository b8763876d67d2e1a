/*
 * Binds ViewModelBuilder as the ViewModelComponentBuilder. @DisableInstallInCheck lets this module
 * omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ViewModelCBuilderModule {
   ViewModelComponentBuilder bind(ViewModelBuilder builder);
}
