/*
 * Builder type for the service component, bound by ServiceCBuilderModule.
 */
package com.evvonia.app;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

public interface ServiceBuilder extends ServiceComponentBuilder {
}
