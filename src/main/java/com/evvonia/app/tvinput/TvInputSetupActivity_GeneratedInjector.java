package com.evvonia.app.tvinput;

/**
 * Hilt's member injector of TvInputSetupActivity (R8 named it Y4.TvInputInjector; Y4 is this
 * package). Its inject method is not in the first commit: the activity's Hilt base class injects
 * from the component itself.
 */
public interface TvInputSetupActivity_GeneratedInjector {
}
