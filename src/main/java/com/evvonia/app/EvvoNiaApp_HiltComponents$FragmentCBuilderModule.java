/*
 * Binds FragmentBuilder as the FragmentComponentBuilder. @DisableInstallInCheck lets this module
 * omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$FragmentCBuilderModule {
   FragmentComponentBuilder bind(FragmentBuilder builder);
}
