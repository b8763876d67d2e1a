/*
 * Binds ServiceBuilder as the ServiceComponentBuilder. @DisableInstallInCheck lets this module
 * omit an @InstallIn annotation.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.migration.DisableInstallInCheck;

@DisableInstallInCheck
interface EvvoNiaApp_HiltComponents$ServiceCBuilderModule {
   ServiceComponentBuilder bind(ServiceBuilder builder);
}
