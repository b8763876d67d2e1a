package com.evvonia.app.tvinput;

/**
 * Hilt's member injector of EvvoNiaTvInputService (ServiceComponentImpl implements it; R8 named it
 * callbacks.ServiceInjector). Its inject method is not in the first commit.
 */
public interface EvvoNiaTvInputService_GeneratedInjector {
}
