/*
 * Builds the welcome screen: a looping, muted video backdrop, or a fallback scene, with either a
 * setup prompt or a startup status card over it. showWelcomeRoute collects readiness and status
 * from WelcomeViewModel and starts a minimum display timer. It navigates home once content is
 * ready and that timer has fired. When readiness is false it shows showSetupPrompt, whose button
 * swaps to a loading view and then navigates to setup after a short delay. Otherwise
 * showStatusCard shows the startup phase, detail and progress.
 */
package app.draw

import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.status.StartupPhase
import app.status.StartupStatus
import app.theme.AccentColor
import app.theme.ErrorColor
import app.theme.MutedTextColor
import app.theme.TrackColor
import app.theme.WarningColor
import app.ui.common.RequestInitialFocus
import app.ui.common.StatusLabel
import app.ui.media.MediaComponents
import com.evvonia.app.R

/**
 * Plays a raw video resource in a silent loop inside modifier's box; onFinished runs when the
 * player reports an error.
 */
@Composable
fun playRawVideo(rawId: Int, onFinished: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on rawId, so a new player is built only for a different resource; the DisposableEffect
    // below, keyed on the player, releases the previous one.
    val player = remember(rawId) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                // Addresses the raw resource by package name and numeric id through the
                // android.resource URI scheme.
                setMediaItem(MediaItem.fromUri(Uri.parse("android.resource://${context.packageName}/$rawId")))
                // Repeating a single item at zero volume keeps the backdrop looping silently, and
                // playWhenReady starts it as soon as prepare has buffered enough.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                playWhenReady = true
                prepare()
            }
    }
    // Registration and release share the player key, so a player is released when it is replaced
    // or when this composable leaves composition, for example after an error makes showWelcome
    // switch to the fallback scene.
    DisposableEffect(player) {
        player.addListener(PlayerErrorListener(onFinished))
        onDispose { player.release() }
    }
    Box(modifier) {
        // onRelease detaches the player from the discarded PlayerView so the view no longer points
        // at a released player.
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.player = null },
        )
    }
}

/**
 * Picks between the looping video and the static fallback scene.
 */
@Composable
fun showWelcome(modifier: Modifier) {
    val context = LocalContext.current
    val inspectionMode = LocalInspectionMode.current
    // The video is skipped in previews; 0 means no raw resource to play.
    val rawId = remember(context, inspectionMode) {
        if (inspectionMode) 0
        else context.resources.getIdentifier("welcome_loop", "raw", context.packageName)
    }
    // Reset for each resource id; playRawVideo's error callback sets it, and the recomposition
    // that follows switches to the fallback branch.
    var playbackFailed by remember(rawId) { mutableStateOf(false) }
    // Besides the zero id, a playback error also leads to the fallback scene.
    if (rawId == 0 || playbackFailed) {
        SceneKt.TakeYourSeatScene(modifier, currentComposer, 0)
    } else {
        playRawVideo(rawId, { playbackFailed = true }, modifier)
    }
}

/**
 * Centered button that runs the given callback when clicked; showSetupPrompt passes a lambda that
 * switches the prompt to its loading view.
 */
@Composable
fun showWelcomeLayout(onNavigateToHome: () -> Unit, modifier: Modifier = Modifier) {
    // Remembered so the same requester stays attached to the button across recompositions and
    // RequestInitialFocus can target it.
    val focusRequester = remember { FocusRequester() }
    RequestInitialFocus(focusRequester, false)
    BoxWithConstraints(modifier) {
        Button(
            onClick = onNavigateToHome,
            modifier = Modifier
                .align(Alignment.Center)
                .focusRequester(focusRequester),
        ) { Text(stringResource(R.string.welcome_setup_provider)) }
    }
}

/**
 * Indeterminate progress under a small media component, shown after the setup button is pressed.
 */
@Composable
fun showLoading(modifier: Modifier = Modifier) {
    Column(
        modifier.padding(horizontal = 40.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MediaComponents(size = 56, showLabel = false)
        LinearProgressIndicator(
            modifier = Modifier.width(220.dp),
            color = AccentColor,
            trackColor = TrackColor,
        )
    }
}

/**
 * Startup status panel; compact shrinks the media component and spacing, and a null status shows
 * only the media component.
 */
@Composable
fun showStatusCard(status: StartupStatus?, compact: Boolean, modifier: Modifier) {
    Column(
        modifier
            .verticalScroll(rememberScrollState())
            .widthIn(max = 760.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MediaComponents(size = if (compact) 44 else 72, showLabel = !compact)
        if (status != null) {
            Spacer(Modifier.height(if (compact) 12.dp else 20.dp))
            val phase = status.phase
            // The label's string resource and its color are both chosen from the same phase, one
            // pair for each of Normal, Warning and Error.
            StatusLabel(
                stringResource(
                    when (phase) {
                        StartupPhase.Normal -> 2131822451
                        StartupPhase.Warning -> 2131822453
                        StartupPhase.Error -> 2131822452
                    },
                ),
                color = when (phase) {
                    StartupPhase.Normal -> AccentColor
                    StartupPhase.Warning -> WarningColor
                    StartupPhase.Error -> ErrorColor
                },
            )
            // A blank detail is skipped together with its spacer.
            if (status.detail.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    status.detail,
                    color = MutedTextColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(12.dp))
            // A determinate bar is used only when total is positive, which also keeps the division
            // below from dividing by zero; for example, completed 3 of total 12 fills 0.25.
            // Otherwise an indeterminate bar animates.
            if (status.total > 0) {
                LinearProgressIndicator(
                    progress = { status.completed.toFloat() / status.total },
                    modifier = Modifier.width(260.dp),
                    color = AccentColor,
                    trackColor = TrackColor,
                )
            } else {
                LinearProgressIndicator(
                    modifier = Modifier.width(260.dp),
                    color = AccentColor,
                    trackColor = TrackColor,
                )
            }
            Spacer(Modifier.height(10.dp))
            // The step label is substituted into a formatted string resource.
            Text(
                stringResource(2131822450, status.stepLabel),
                color = MutedTextColor,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Route entry: collects ViewModel state, then decides between the setup prompt, the status card
 * and navigation home.
 */
@Composable
fun showWelcomeRoute(
    onNavigateToHome: () -> Unit,
    onNavigateToSetup: () -> Unit,
    viewModel: WelcomeViewModel = hiltViewModel(),
) {
    val isContentReady = viewModel.isReady.collectAsStateWithLifecycle()
    val status = viewModel.status.collectAsStateWithLifecycle()
    // A plain remember means the minimum display flag starts false again if the route re-enters
    // composition.
    val isMinimumDisplayTimeElapsed = remember { mutableStateOf(false) }
    // The Unit key runs the 3.6 second timer once for each entry into composition.
    LaunchedEffect(Unit) {
        enableAfterDelay(isMinimumDisplayTimeElapsed)
    }
    // Keyed on both values so the check reruns whenever either changes; content ready at 1 s
    // navigates at 3.6 s when the timer fires, while content ready at 5 s navigates right then.
    LaunchedEffect(isContentReady.value, isMinimumDisplayTimeElapsed.value) {
        navigateWhenReady(onNavigateToHome, isContentReady, isMinimumDisplayTimeElapsed)
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        showWelcome(Modifier.fillMaxSize())
        // Only an explicit false shows the setup prompt; null, meaning not yet known, and true
        // both show the status card.
        if (isContentReady.value == false) {
            showSetupPrompt(onNavigateToSetup, Modifier.align(Alignment.Center))
        } else {
            // compact is true when the box is taller than it is wide.
            showStatusCard(status.value, maxWidth < maxHeight, Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Two-step prompt: a button first, then a loading view, then navigation to setup 1.2 seconds
 * later.
 */
@Composable
fun showSetupPrompt(onNavigateToSetup: () -> Unit, modifier: Modifier) {
    // rememberSaveable keeps the pressed state across configuration changes, so the loading view
    // persists and the relaunched effect navigates after another 1.2 seconds.
    val isMinimumDisplayTimeElapsed = rememberSaveable { mutableStateOf(false) }
    // First runs with false, where navigateAfterDelay does nothing; reruns when the button sets
    // the flag to true and then navigates after the delay.
    LaunchedEffect(isMinimumDisplayTimeElapsed.value) {
        navigateAfterDelay(onNavigateToSetup, isMinimumDisplayTimeElapsed)
    }
    Box(
        modifier = modifier
            .widthIn(max = 760.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Crossfades between the button and the loading view as the flag changes.
        AnimatedContent(
            targetState = isMinimumDisplayTimeElapsed.value,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "welcomeLaunch",
        ) { launched ->
            if (launched) {
                showLoading()
            } else {
                showWelcomeLayout({ isMinimumDisplayTimeElapsed.value = true })
            }
        }
    }
}
