// The parts of the first commit's AppHelpers.kt that wait (moved here; not compiled): the cards and
// rows of the library, home and Live TV screens (EpisodeCard, PosterCard, MovieCard, SeriesCard,
// LiveChannelRow, LazyList), which wait for the shared TV widgets they draw with (app.ui ChannelLogo,
// PosterImage, RemoteImage, Tag, MetadataLine, channelBadges, remoteClickable, rememberPosterRequest,
// rememberUiFeedback; AppDimens, AppMotion, app.live.liveClockMillis, app.playback.isWatched), and
// AppRoot, a second copy of the app's root (content.EvvoNiaApp is built).

package app.support

import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.window.BackEvent
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import app.live.liveClockMillis
import app.navigation.AppNavHost
import app.navigation.PlayerRequest
import app.navigation.appNavGraph
import app.playback.isWatched
import app.player.PlaybackSource
import app.player.PlayerViewModel
import app.player.reportPlaybackFailure
import app.player.retryActionFor
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppMotion
import app.ui.ChannelLogo
import app.ui.MetadataLine
import app.ui.PosterImage
import app.ui.RemoteImage
import app.ui.Tag
import app.ui.channelBadges
import app.ui.rememberPosterRequest
import app.ui.rememberUiFeedback
import app.ui.remoteClickable
import com.evvonia.app.MainActivity
import com.evvonia.app.service.DownloadForegroundService
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.StreamInfo
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Holds the composables in a companion object, so callers reach them through the class name; the
 * abstract class declares nothing outside that object and is never instantiated in this code.
 */
internal abstract class AppHelpers {
    companion object {
        /**
         * Builds the app's root navigation. One nav controller is created, and the current back
         * stack entry, the activity's pending navigation request and the stored landing
         * destination are observed as state. The landing destination picks the start route for
         * appNavGraph, and a launched effect passes each request to the activity along with the
         * controller.
         */
        @Composable
        fun AppRoot(activity: MainActivity) {
            // The controller is remembered across recompositions, so the effect and the nav graph
            // below work on the same instance.
            val navController = rememberNavController()
            // Reading the entry as state recomposes AppRoot whenever the back stack changes, and
            // that new value restarts the effect below.
            val currentEntry = navController.currentBackStackEntryAsState().value
            // Collection is lifecycle-aware: by default it runs only while the lifecycle is at
            // least STARTED, and otherwise the last collected value is kept.
            val navigationRequest = activity.navigationRequests.collectAsStateWithLifecycle().value
            // Until the repository emits, the initial value HOME is used, so the first composition
            // starts from "home" even when a different landing destination is stored.
            val landingDestination = activity.preferencesRepository.landingDestination
                .collectAsStateWithLifecycle(AppLandingDestination.HOME).value
            // The when is exhaustive, so a new landing destination fails to compile until it gets
            // a route.
            val startRoute = when (landingDestination) {
                AppLandingDestination.HOME -> "home"
                AppLandingDestination.LIVE_TV -> "live_tv"
                AppLandingDestination.MOVIES -> "movies"
                AppLandingDestination.SERIES -> "series"
                // GUIDE is the only destination whose route is not its enum name in lower case;
                // the others map directly, for example LIVE_TV to "live_tv".
                AppLandingDestination.GUIDE -> "epg"
                AppLandingDestination.DOWNLOADS -> "downloads"
                AppLandingDestination.PLUGINS -> "plugins"
                AppLandingDestination.SETTINGS -> "settings"
            }
            // Reruns whenever the request or the current entry changes, so a request is handled
            // again after the back stack moves.
            LaunchedEffect(navigationRequest, currentEntry) {
                // A change in either key cancels the running launch before a new one starts, so
                // only the newest request and entry pair is handled to completion.
                activity.handleNavigationRequest(navigationRequest, currentEntry, navController)
            }
            // The graph builder receives the same controller and the start route chosen above.
            AppNavHost(navController = navController, builder = { appNavGraph(navController, startRoute) })
        }

        /**
         * Draws an episode as a padded, rounded card. A 16:9 thumbnail sits beside a column of
         * title, episode label with duration, and an optional two-line plot. A progress bar can
         * follow underneath. Screen width sets the thumbnail size, and the watch position decides
         * whether the bar appears.
         */
        @Composable
        fun EpisodeCard(episode: Episode, modifier: Modifier) {
            // Screens narrower than 700 dp get the smaller thumbnail.
            val compact = LocalConfiguration.current.screenWidthDp.dp < 700.dp
            // Only the thumbnail width depends on the screen; the aspect ratio below fixes its
            // height.
            val thumbnailWidth = if (compact) 124.dp else 164.dp
            // Multiplying by a Long literal puts the seconds into milliseconds as a Long, so they
            // compare directly with watchProgress. Example: 2,400 s gives 2,400,000 ms.
            val durationMs = episode.durationSeconds * 1000L
            // The bar shows only after more than 5 s watched, with a known duration and the
            // episode not yet counted as watched. Example: 600,000 ms into a 2,400 s episode gives
            // 0.25.
            val showProgress = episode.watchProgress > 5000L && durationMs > 0L &&
                !isWatched(episode.watchProgress, durationMs)
            // The typography is read once and shared by every Text in the card.
            val typography = MaterialTheme.typography
            // Clip comes before background so the fill takes the rounded shape. Padding comes
            // after background, so the filled area includes the 16 dp inset.
            Box(
                modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(AppColors.surface, RectangleShape)
                    .padding(16.dp),
            ) {
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The aspect ratio is 16/9, so the height follows the width. For example,
                        // 164 dp wide gives about 92 dp tall and 124 dp gives about 70 dp.
                        Box(
                            Modifier.width(thumbnailWidth)
                                .aspectRatio(1.7777778f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppColors.surfaceVariant, RectangleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Drawn before the cover so the episode number is what shows when
                            // coverUrl is null or blank.
                            Text(
                                stringResource(2131821191, episode.episodeNumber),
                                color = AppColors.textSecondary,
                                style = typography.titleMedium,
                            )
                            // Copying the property into a local lets the null check smart-cast it
                            // for the call below.
                            val coverUrl = episode.coverUrl
                            if (coverUrl != null && !coverUrl.isBlank()) {
                                // Filling the whole box, the image is drawn over the
                                // episode-number text whenever a cover URL is present.
                                RemoteImage(coverUrl, episode.title, Modifier.fillMaxSize())
                            }
                        }
                        // The text column takes the width left after the thumbnail and the 14 dp
                        // gap.
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(
                                episode.title,
                                color = AppColors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = typography.titleMedium,
                            )
                            // The same episode number goes through a second string resource here,
                            // separate from the one in the thumbnail.
                            val episodeLabel = stringResource(2131821192, episode.episodeNumber)
                            // A null duration becomes an empty string in the list.
                            MetadataLine(listOf(episodeLabel, episode.duration ?: ""))
                            // A blank plot is treated the same as a missing one, so no empty line
                            // takes up space.
                            val plot = episode.plot?.takeUnless { it.isBlank() }
                            if (plot != null) {
                                Text(
                                    plot,
                                    color = AppColors.textSecondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = typography.bodySmall,
                                )
                            }
                        }
                    }
                    // When the bar is hidden, the card ends at the bottom of the row and keeps no
                    // space for it.
                    if (showProgress) {
                        // The progress lambda is read by the indicator itself. coerceIn keeps the
                        // fraction between 0 and 1 even if watchProgress were larger than
                        // durationMs.
                        LinearProgressIndicator(
                            progress = { (episode.watchProgress.toFloat() / durationMs).coerceIn(0f, 1f) },
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).height(3.dp),
                            color = AppColors.accent,
                            trackColor = AppColors.surfaceVariant,
                        )
                    }
                }
            }
        }

        /**
         * Sets up a vertical lazy layout from the given state. It keeps the latest content lambda
         * and derives an item provider per state. It also remembers a semantic state and a measure
         * policy, then builds a modifier chain from the caller's modifier, the state's own
         * modifiers and the scroll settings. All of these go to G.n_2.a.
         */
        @Composable
        fun LazyList(
            modifier: Modifier,
            state: F.v_2,
            itemLayout: F.c_2,
            contentPadding: PaddingValues,
            flingBehavior: y.k_2,
            userScrollEnabled: Boolean,
            overscrollEffect: w.q_2?,
            mainAxisArrangement: C.i,
            crossAxisArrangement: C.g_2,
            content: (Any?) -> Unit,
        ) {
            // Keeps the newest content lambda without rebuilding the item provider, which is
            // remembered per state only.
            val latestContent = rememberUpdatedState(content)
            // The remember is keyed on state alone, so a new content lambda reuses this provider.
            // The returned bound reference reads itemProvider.value on every call, so callers
            // always get the current derived value instead of a snapshot.
            val itemProviderLambda = remember(state) {
                // The two derived states are chained: intervalContent is handed, together with
                // state, to the calculation that produces the item provider.
                val intervalContent = derivedStateOf(d0.f_2.q, E.n_2(latestContent, 2))
                val itemProvider = derivedStateOf(d0.f_2.q, B5.c_2(4, intervalContent, state))
                itemProvider::value
            }
            // The false key never changes, so this is recreated only when state changes.
            val semanticState = remember(state, false) { F.y_2(state) }
            val coroutineScope = rememberCoroutineScope()
            val graphicsContext = S0.q0_2.g.current
            // prefetchStrategy is G.l0_2.a only when S0.q0_2.v.current is false, and null
            // otherwise. It is not among the measure policy's keys, so a change in it alone does
            // not rebuild the policy.
            val prefetchStrategy = if (!S0.q0_2.v.current) G.l0_2.a else null
            // The constant false and true keys never change, so the policy is rebuilt only when
            // state, itemLayout, contentPadding, either arrangement or graphicsContext changes.
            // The coroutine scope and provider lambda are captured without being keys.
            val measurePolicy = remember(
                state, itemLayout, contentPadding, false, true, crossAxisArrangement, mainAxisArrangement, graphicsContext,
            ) {
                F.l(
                    state, contentPadding, itemProviderLambda, itemLayout, mainAxisArrangement,
                    crossAxisArrangement, coroutineScope, graphicsContext, prefetchStrategy,
                )
            }
            // Orientation is always vertical.
            val orientation = y.u0_2.Vertical
            // Beyond-bounds layout is attached only when the user can scroll.
            val beyondBoundsModifier = if (userScrollEnabled) {
                // This remember sits inside the branch, so switching userScrollEnabled off drops
                // it from composition, and switching it back on creates a fresh one.
                val beyondBoundsState = remember(state) { F.d_2(state) }
                G.n_2.m(beyondBoundsState, state.n, orientation)
            } else {
                // The empty Modifier adds nothing to the chain, so without user scrolling no
                // beyond-bounds handling is attached.
                Modifier
            }
            // The chain order is fixed. First come the caller's modifier and state.k and state.l,
            // wrapped by G.n_2.n with the provider, semantics, orientation and scroll flag.
            // Beyond-bounds and state.m.i follow. Modifiers apply from outer to inner in chain
            // order, so reordering changes which layer sees input and constraints first.
            val layoutModifier = G.n_2.n(
                modifier.then(state.k).then(state.l),
                itemProviderLambda,
                semanticState,
                orientation,
                userScrollEnabled,
            ).then(beyondBoundsModifier).then(state.m.i)
            // The final call gets the provider lambda and the layout modifier extended by w.v_2.t
            // with scroll settings. overscrollEffect may be null there. It also gets state.o and
            // the remembered measure policy.
            G.n_2.a(
                itemProviderLambda,
                w.v_2.t(layoutModifier, state, orientation, overscrollEffect, userScrollEnabled, flingBehavior, state.f),
                state.o,
                measurePolicy,
            )
        }

        /**
         * Lays out one live channel at a fixed height: a logo box, then a column with optional
         * tags, the numbered title and the current programme with a progress bar. Without a
         * programme, a placeholder line is shown. Every padding, width and text style is picked
         * from rowHeight. Example: 58 dp is compact but not veryCompact, giving 5/8 dp padding, a
         * 46 dp logo and 8 dp spacing, with tags and the bar still shown.
         */
        @Composable
        fun LiveChannelRowContent(channel: Channel, groupLabel: String?, modifier: Modifier, rowHeight: Dp) {
            // The thresholds nest: 56 dp or less is both compact and veryCompact. veryCompact
            // hides the badge row and the progress bar.
            val compact = rowHeight <= 60.dp
            val veryCompact = rowHeight <= 56.dp
            val verticalPadding = if (compact) 5.dp else 6.dp
            val horizontalPadding = if (compact) 8.dp else 10.dp
            // There are three logo tiers. Example: 72 dp rows get 52 dp, 60 dp rows get 46 dp, and
            // 50 dp rows get 42 dp.
            val logoWidth = if (veryCompact) 42.dp else if (compact) 46.dp else 52.dp
            val logoPadding = if (veryCompact) 5.dp else if (compact) 6.dp else 8.dp
            val itemSpacing = if (compact) 8.dp else 10.dp
            val badgeSpacing = if (compact) 3.dp else 4.dp
            // Collected as state so the progress bar advances as the clock ticks.
            val now = liveClockMillis.collectAsStateWithLifecycle()
            // Of the computed badges, only hasCatchUp is read in this row.
            val badges = channelBadges(channel)
            val typography = MaterialTheme.typography
            // The row never grows past rowHeight, so content that does not fit is cut by the
            // rounded clip rather than pushing the row taller.
            Box(
                modifier.clip(RoundedCornerShape(18.dp))
                    .background(AppColors.surface, RectangleShape)
                    .fillMaxWidth()
                    .height(rowHeight),
            ) {
                Row(
                    Modifier.fillMaxSize().padding(horizontal = horizontalPadding, vertical = verticalPadding),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The logo box spans the row's height minus vertical padding. Example: a 72 dp
                    // row with 6 dp padding gives a 52 by 60 dp box.
                    Box(Modifier.width(logoWidth).fillMaxHeight().clip(RoundedCornerShape(12.dp))) {
                        ChannelLogo(
                            name = channel.name,
                            logoUrl = channel.logoUrl,
                            modifier = Modifier.fillMaxSize(),
                            backgroundColor = AppColors.surfaceVariant,
                            contentPadding = PaddingValues(logoPadding),
                            textStyle = typography.titleLarge,
                            textColor = AppColors.textSecondary,
                        )
                    }
                    // weight(1f) gives the text column all the width left after the logo and
                    // spacing, so long titles ellipsize instead of pushing the logo aside.
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        if (!veryCompact) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(badgeSpacing),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Tags appear in a fixed order: the live tag first, then the group
                                // label, favourite and catch-up, each of the last three only when
                                // it applies.
                                Tag(stringResource(2131820625), containerColor = AppColors.live)
                                // A blank or null group label adds no tag.
                                val label = groupLabel?.takeUnless { it.isBlank() }
                                if (label != null) {
                                    Tag(label, containerColor = AppColors.surfaceVariant, contentColor = AppColors.textPrimary)
                                }
                                if (channel.isFavorite) {
                                    Tag(stringResource(2131820615), containerColor = AppColors.highlight, contentColor = Color.Black)
                                }
                                if (badges.hasCatchUp) {
                                    Tag(stringResource(2131820609), containerColor = AppColors.accent)
                                }
                            }
                        }
                        // Positive numbers are padded to two characters, so 7 gives " 7  News" and
                        // 0 gives "--  News". Negative numbers show only the name.
                        val numberLabel = channel.number.takeIf { it > 0 }?.toString()?.padStart(2)
                        // With no programme, the title is the only line that can take the
                        // remaining height.
                        val title = buildString {
                            if (numberLabel != null) {
                                append(numberLabel)
                                append("  ")
                            } else if (channel.number == 0) {
                                append("--  ")
                            }
                            append(channel.name)
                        }
                        // veryCompact rows use bodyLarge instead of titleSmall for the title.
                        Text(
                            title,
                            color = AppColors.textPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = if (veryCompact) typography.bodyLarge else typography.titleSmall,
                        )
                        // Both programme branches fill the second line, so the column keeps the
                        // same shape whether or not guide data exists.
                        val program = channel.currentProgram
                        if (program != null) {
                            Text(
                                program.title,
                                color = AppColors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = if (veryCompact) typography.labelMedium else typography.bodySmall,
                            )
                            // Duration is at least 1 ms to avoid dividing by zero, and elapsed is
                            // 0 before the start. Example: a 3,600,000 ms program 900,000 ms in
                            // gives 0.25.
                            val duration = (program.endTime - program.startTime).coerceAtLeast(1L)
                            val elapsed = (now.value - program.startTime).coerceAtLeast(0L)
                            // Duration and elapsed time are still computed in veryCompact rows,
                            // but the bar is skipped there.
                            if (!veryCompact) {
                                LinearProgressIndicator(
                                    progress = { (elapsed.toFloat() / duration).coerceIn(0f, 1f) },
                                    modifier = Modifier.fillMaxWidth().height(2.dp).clip(RoundedCornerShape(999.dp)),
                                    color = AppColors.progress,
                                    trackColor = AppColors.surfaceVariant,
                                )
                            }
                        } else {
                            // This placeholder line still shows in veryCompact rows, using the
                            // smaller labelMedium style.
                            Text(
                                stringResource(2131821193),
                                color = AppColors.textMuted,
                                style = if (veryCompact) typography.labelMedium else typography.bodySmall,
                            )
                        }
                    }
                }
            }
        }

        /**
         * Wraps LiveChannelRowContent in a clickable, focusable Surface. It adds click and focus
         * feedback, a one-node accessibility description, and an animated scale with a thicker
         * focus border for highlighted rows. Both the Surface and the modifier chain get the same
         * focus requester and click handler.
         */
        @Composable
        fun LiveChannelRow(
            channel: Channel,
            onClick: () -> Unit,
            groupLabel: String?,
            modifier: Modifier,
            onLongClick: (() -> Unit)?,
            isPlaying: Boolean,
            isSelected: Boolean,
            isHighlighted: Boolean,
            rowHeight: Dp,
        ) {
            val focused = remember { mutableStateOf(false) }
            // The feedback object is used twice, on each click before the caller's onClick and
            // when the row gains focus.
            val feedback = rememberUiFeedback()
            // The same requester goes to focusRequester and to remoteClickable, so both act on one
            // focus target.
            val focusRequester = remember { FocusRequester() }
            val favoriteLabel = stringResource(2131820546)
            val catchUpLabel = stringResource(2131820544)
            // The labels are resolved here because the semantics block below is not composable and
            // can only capture plain strings.
            val playingLabel = stringResource(2131820547)
            val badges = channelBadges(channel)
            // The spoken summary is joined with ". ". The number is included only when positive.
            val description = buildString {
                // Zero and negative numbers fall back to the bare channel name.
                val number = channel.number.takeIf { it > 0 }
                val numberedName = if (number == null) null else stringResource(2131820545, number, channel.name)
                append(numberedName ?: channel.name)
                // Example: a numbered favourite channel airing a titled programme is read as the
                // numbered name, then the programme phrase, then the favourite label. A catch-up
                // label follows only when that badge is set.
                val programTitle = channel.currentProgram?.title?.takeUnless { it.isBlank() }
                if (programTitle != null) {
                    append(". ")
                    append(stringResource(2131820548, programTitle))
                }
                if (channel.isFavorite) {
                    append(". ")
                    append(favoriteLabel)
                }
                if (badges.hasCatchUp) {
                    append(". ")
                    append(catchUpLabel)
                }
            }
            // The highlight scale goes through graphicsLayer. focusedScale 1.0 on the Surface
            // keeps focus from adding a second scale on top.
            val scale = animateFloatAsState(
                if (isHighlighted) 1.06f else 1.0f,
                AppMotion.focusSpec,
                label = "liveRowScale",
            )
            // The requester comes first in the chain, so it is attached to the same node that the
            // clickable and the focus listener sit on.
            val rowModifier = modifier.focusRequester(focusRequester)
                .fillMaxWidth()
                .remoteClickable(
                    focusRequester = focusRequester,
                    onLongClick = onLongClick,
                    onClick = {
                        feedback.onClick()
                        onClick()
                    },
                )
                .graphicsLayer {
                    // The scale is read inside the graphicsLayer block, so each animation frame
                    // updates only the layer and does not recompose the row.
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .semantics(mergeDescendants = true) {
                    // mergeDescendants makes accessibility services read the row as one node with
                    // this description instead of its child texts.
                    contentDescription = description
                    // stateDescription is set only while playing, so a row that is not playing
                    // reports no state.
                    if (isPlaying) stateDescription = playingLabel
                }
                .onFocusChanged {
                    // The focused flag follows every focus change, but feedback fires only when
                    // focus is gained.
                    focused.value = it.isFocused
                    // Losing focus triggers no feedback.
                    if (it.isFocused) feedback.onFocus()
                }
            // The shape is shared by the Surface and its focus border, so their corners match.
            val cornerShape = RoundedCornerShape(16.dp)
            // Highlighting changes the focused border to 4 dp in the highlight colour, and
            // otherwise AppDimens.borderWidth in the outline colour. Only a focused border is set,
            // so a highlighted row without focus is scaled but has no border.
            Surface(
                onClick = {
                    feedback.onClick()
                    onClick()
                },
                modifier = rowModifier,
                onLongClick = onLongClick,
                shape = ClickableSurfaceDefaults.shape(shape = cornerShape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = AppColors.surface,
                    focusedContainerColor = AppColors.surfaceVariant,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(
                            if (isHighlighted) 4.dp else AppDimens.borderWidth,
                            if (isHighlighted) AppColors.highlight else AppColors.outline,
                        ),
                        shape = cornerShape,
                    ),
                ),
            ) {
                // A plain Modifier is passed because sizing comes from rowHeight, and this Surface
                // already handles click, focus and semantics.
                LiveChannelRowContent(channel, groupLabel, Modifier, rowHeight)
            }
        }

        /**
         * The movie's year becomes the poster's subtitle, so a null or blank year shows the title
         * alone.
         */
        @Composable
        fun MovieCard(movie: Movie, modifier: Modifier) {
            PosterCard(movie.posterUrl, movie.name, movie.year, modifier)
        }

        /**
         * Stacks four layers in one clipped box, with later children drawn on top: the
         * initial-letter placeholder, the remote poster, a bottom scrim, and the title with an
         * optional subtitle. The image callbacks set the loaded and failed flags that decide
         * whether the placeholder is composed.
         */
        @Composable
        fun PosterCard(posterUrl: String?, title: String, subtitle: String?, modifier: Modifier) {
            // One shape clips both the outer box and the image, so a poster that is still loading
            // or has failed never shows square corners.
            val shape = RoundedCornerShape(12.dp)
            // Keyed on posterUrl, so a new URL starts out neither loaded nor failed.
            val loaded = remember(posterUrl) { mutableStateOf(false) }
            // loaded and failed are separate flags: success sets one and error sets the other.
            val failed = remember(posterUrl) { mutableStateOf(false) }
            // The initial-letter placeholder stays until the image succeeds, and stays for good on
            // failure. An empty title shows no letter.
            val showPlaceholder = posterUrl == null || posterUrl.isBlank() || failed.value || !loaded.value
            val typography = MaterialTheme.typography
            // The surfaceVariant fill shows behind the placeholder letter and wherever the image
            // is transparent.
            Box(modifier.clip(shape).background(AppColors.surfaceVariant, RectangleShape)) {
                // While loading, the placeholder and the image are composed together, and the
                // image draws over the letter as soon as it has content.
                if (showPlaceholder) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            title.take(1).uppercase(Locale.ROOT),
                            color = AppColors.textSecondary,
                            style = typography.titleLarge,
                        )
                    }
                }
                // No request is made for a null or blank URL, so the placeholder is all that
                // shows.
                if (posterUrl != null && !posterUrl.isBlank()) {
                    // The request is built from the URL and passed to PosterImage, which reports
                    // back through onSuccess and onError.
                    val request = rememberPosterRequest(posterUrl)
                    PosterImage(
                        request,
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize().clip(shape),
                        onSuccess = { loaded.value = true },
                        onError = { failed.value = true },
                    )
                }
                // The scrim over the bottom 52% keeps the title readable over bright posters.
                Box(
                    Modifier.fillMaxWidth()
                        .fillMaxHeight(0.52f)
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.scrim))),
                )
                // The text column is placed at the bottom start with 14 dp padding, inside the
                // darkest part of the scrim.
                Column(
                    Modifier.align(Alignment.BottomStart).padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(
                        title,
                        color = AppColors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = typography.labelSmall,
                    )
                    // A blank subtitle is dropped, so the title stands alone at the bottom.
                    val secondary = subtitle?.takeUnless { it.isBlank() }
                    if (secondary != null) {
                        Text(
                            secondary,
                            color = AppColors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.labelSmall,
                        )
                    }
                }
            }
        }

        /**
         * Shows a series as a PosterCard with its name as the title, and as the subtitle its
         * release date or, when that is null, its genre.
         */
        @Composable
        fun SeriesCard(series: Series, modifier: Modifier) {
            // Copying releaseDate into a local lets the elvis expression below read it once.
            val releaseDate = series.releaseDate
            // Genre is used only when releaseDate is null. A blank releaseDate shows no subtitle,
            // because PosterCard drops blank subtitles.
            PosterCard(series.posterUrl, series.name, releaseDate ?: series.genre, modifier)
        }
    }
}
