package com.evvonia.app.ui.screens.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.playback2.ExternalPlayerLauncher

/**
 * PLAY-13: in the "External player" mode each stream the player starts is handed to another app
 * (the first commit's ExternalPlayerLauncher: ACTION_VIEW with the guessed type; the player pauses,
 * and plays on when no app takes it). The mode is the settings' external playback mode
 * (PreferencesRepository.isInstallingUpdateFlow, the settings screen's name for it).
 */
@Composable
internal fun ExternalPlayerHandoff(viewModel: PlayerViewModel) {
    val context = LocalContext.current
    val mode by viewModel.settings.isInstallingUpdateFlow.collectAsState(null)
    val source by viewModel.playbackSource.collectAsState()
    val lastLaunched = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(mode, source) {
        val playbackMode = mode ?: return@LaunchedEffect
        val started = source ?: return@LaunchedEffect
        ExternalPlayerLauncher(playbackMode, started, lastLaunched, viewModel, context, mutableStateOf(started.url)).launch()
    }
}
