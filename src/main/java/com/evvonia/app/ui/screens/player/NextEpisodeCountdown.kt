/*
 * Shows the upcoming episode's card while the view model offers one: its title, the seconds left
 * from nextEpisodeSeconds, and a Play now button that hands the episode to
 * EpisodeNavigation.playEpisode with false. Nothing here counts down by itself; the composable
 * only redraws as the view model's two flows emit, and the card disappears as soon as nextEpisode
 * turns null.
 */
package com.evvonia.app.ui.screens.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.playback.ui.NextEpisodeCountdownLogger
import app.playback2.EpisodeNavigation
import app.playback2.episodeTitle
import kotlinx.coroutines.CoroutineScope

/**
 * The next episode's countdown after an episode ends (PLAY-3): its title and the seconds left, with
 * "Play now", which takes the focus (the first commit's NextEpisodeCountdownLogger); Back stays.
 */
@Composable
internal fun NextEpisodeCountdown(viewModel: PlayerViewModel, modifier: Modifier) {
    val next by viewModel.nextEpisode.collectAsState()
    // A null episode returns before any state or effect is set up, so the card, its focus
    // requester and the effect exist only while an episode is queued.
    val episode = next ?: return
    val seconds by viewModel.nextEpisodeSeconds.collectAsState()
    val focus = remember { FocusRequester() }
    Column(
        modifier.background(Color(0xD0000000), RoundedCornerShape(12.dp)).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The seconds value is shown as emitted, so when it reaches 0 the text reads "in 0 s"
        // until the view model clears the episode.
        Text("Next: ${episodeTitle(episode)} in $seconds s", color = Color.White)
        Button(onClick = { EpisodeNavigation.playEpisode(viewModel, episode, false) }, modifier = Modifier.focusRequester(focus)) {
            Text("Play now")
        }
    }
    // Keyed on the episode, so a newly queued episode restarts the NextEpisodeCountdownLogger
    // block with the button's requester, while each tick of the seconds leaves the running block
    // alone.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(episode, block = NextEpisodeCountdownLogger(focus, null) as suspend CoroutineScope.() -> Unit)
}
