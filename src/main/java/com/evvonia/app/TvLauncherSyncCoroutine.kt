package com.evvonia.app

/** Syncs watch-next, launcher recommendations and TV input channels, in that order. */
internal suspend fun MainActivity.runTvLauncherSync() {
    // Each suspend call finishes before the next starts, keeping the order in the doc comment.
    watchNextManager.sync()
    launcherRecommendationsManager.refresh(false)
    tvInputChannelSyncManager.sync()
}
