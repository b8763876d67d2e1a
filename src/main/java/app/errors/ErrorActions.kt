package app.errors

import app.player.PlaybackSource
import com.evvonia.app.ui.screens.player.RecoveryAction

/** The recovery action offered first for a failure of [source]: a catch-up falls back to the live channel. */
fun errorActionFor(source: PlaybackSource): RecoveryAction =
    if (source == PlaybackSource.CATCH_UP) RecoveryAction.WATCH_LIVE else RecoveryAction.RETRY
