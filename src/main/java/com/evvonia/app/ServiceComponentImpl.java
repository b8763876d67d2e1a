/*
 * Service-scoped Hilt component for the TV input service injector; it stores only the singleton
 * component it was created from and declares no bindings of its own.
 */
package com.evvonia.app;

import com.evvonia.app.tvinput.EvvoNiaTvInputService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements EvvoNiaTvInputService_GeneratedInjector, ServiceComponent, GeneratedComponent {
  public final SingletonComponentImpl singletonComponent;

  public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }
}
