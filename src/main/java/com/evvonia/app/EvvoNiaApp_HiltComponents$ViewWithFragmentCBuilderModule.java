/*
 * Binds ViewWithFragmentBuilder as the ViewWithFragmentComponentBuilder. @DisableInstallInCheck
 * lets this module omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ViewWithFragmentCBuilderModule {
   ViewWithFragmentComponentBuilder bind(ViewWithFragmentBuilder builder);
}
