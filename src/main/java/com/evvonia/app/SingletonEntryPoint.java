package com.evvonia.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point installed in SingletonComponent and generated for EvvoNiaApp.
 */
@InstallIn({SingletonComponent.class})
@OriginatingElement(
   topLevelClass = EvvoNiaApp.class
)
@GeneratedEntryPoint
public interface SingletonEntryPoint {
}
