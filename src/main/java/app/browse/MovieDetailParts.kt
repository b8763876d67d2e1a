/*
 * Builds the movie detail page's pieces: a poster, an info panel of facts and pill buttons,
 * section headers, genre chips and a cast row, plus two callback objects for a card's long-press
 * actions. The poster and each cast photo use one pattern: a text placeholder is drawn first and
 * an AsyncImage is stacked over it only when a URL is present. MovieInfoPanel builds its buttons
 * with DetailButton and labels Play through formatPosition.
 */
package app.browse

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.evvonia.R
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.CastNames
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors

// The pieces of the movie detail page that MovieCardItem and MovieDetailContent lay out.

/** The movie's poster, [width] wide (2:3); its title on a plain panel while there is no poster. */
@Composable
fun MoviePoster(movie: Movie, width: Dp) {
    // Clipping comes before the background so the tint takes the rounded corners; the aspect ratio
    // fixes the height from the width, so 160.dp wide gives 240.dp tall.
    Box(
        modifier = Modifier.width(width).aspectRatio(2f / 3f).clip(RoundedCornerShape(12.dp)).background(AppColors.Accent.copy(alpha = 0.18f)),
        contentAlignment = Alignment.Center,
    ) {
        // The title is drawn first, so it stays underneath and shows wherever the image above it
        // draws nothing; a null or blank URL skips the image entirely.
        Text(movie.name, modifier = Modifier.padding(12.dp), textAlign = TextAlign.Center, color = AppColors.TextSecondary)
        if (!movie.posterUrl.isNullOrBlank()) {
            AsyncImage(model = movie.posterUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * The movie's facts and actions: title; year, running time, rating and (when there are no genre
 * tags, [hasNoTags]) its genre; director; the outside ratings. Play — "Resume from" when the user
 * left it at [resumePositionMs] — takes [focusRequester] and [onPlay]; its long press opens the
 * stream in another app ([onOpenWith]); then the favourite ([onFavorite]). [onRatings] opens the
 * ratings; [onMore] downloads it.
 */
@Composable
fun MovieInfoPanel(
    movie: Movie,
    hasNoTags: Boolean,
    isFavorite: Boolean,
    resumePositionMs: Long,
    externalRatings: ExternalRatings,
    isWatched: Boolean,
    onPlay: () -> Unit,
    onFavorite: () -> Unit,
    onMore: () -> Unit,
    onRatings: () -> Unit,
    focusRequester: FocusRequester,
    onOpenWith: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(movie.name, style = MaterialTheme.typography.headlineMedium, color = AppColors.TextPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // listOfNotNull drops each missing fact. A null or blank year falls back to the first four
        // characters of releaseDate, so "2019-05-03" gives "2019". Minutes come from integer
        // division, so 59 seconds gives 0 and is dropped, while 5400 gives 90. A rating of 0 or
        // less is dropped, and the genre appears only when hasNoTags is true.
        val facts = listOfNotNull(
            movie.year?.takeIf { it.isNotBlank() } ?: movie.releaseDate?.take(4),
            (movie.durationSeconds / 60).takeIf { it > 0 }?.let { stringResource(R.string.detail_runtime_minutes, it) },
            movie.rating.takeIf { it > 0f }?.let { stringResource(R.string.detail_rating, it) },
            movie.genre?.takeIf { hasNoTags && it.isNotBlank() },
        )
        // With no facts at all the whole line is left out rather than shown empty.
        if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), style = MaterialTheme.typography.bodyLarge, color = AppColors.TextSecondary)
        movie.director?.takeIf { it.isNotBlank() }?.let {
            Text(stringResource(R.string.detail_director, it), style = MaterialTheme.typography.bodyMedium, color = AppColors.TextSecondary)
        }
        // The transparent container leaves only the text visible until focus; each score shows as
        // "key value", joined by two spaces.
        if (externalRatings.scores.isNotEmpty()) {
            Surface(onClick = onRatings, colors = ClickableSurfaceDefaults.colors(containerColor = AppColors.Card.copy(alpha = 0f))) {
                Text(externalRatings.scores.entries.joinToString("  ") { "${it.key} ${it.value}" }, color = AppColors.TextSecondary)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Resume needs a positive position on a title not marked watched; otherwise the plain
            // Play label is used.
            val resumable = resumePositionMs > 0 && !isWatched
            // Only this button carries focusRequester, so requesting focus on the panel lands on
            // Play; a long press runs onOpenWith instead of onPlay.
            DetailButton(
                if (resumable) stringResource(R.string.detail_resume, formatPosition(resumePositionMs)) else stringResource(R.string.detail_play),
                primary = true,
                modifier = Modifier.focusRequester(focusRequester),
                onLongClick = onOpenWith,
                onClick = onPlay,
            )
            // The label follows isFavorite, so the button reads as remove while the movie is a
            // favourite.
            DetailButton(
                stringResource(if (isFavorite) R.string.library_remove_favourite else R.string.library_add_favourite),
                onClick = onFavorite,
            )
            DetailButton(stringResource(R.string.detail_download), onClick = onMore)
        }
    }
}

@Composable
internal fun DetailButton(label: String, primary: Boolean = false, modifier: Modifier = Modifier, onLongClick: (() -> Unit)? = null, onClick: () -> Unit) {
    // A percentage corner of 50 makes a pill. Primary buttons use the accent container with dark
    // text; every button turns to the same light container with dark text when focused.
    Surface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) AppColors.Accent else AppColors.Card,
            contentColor = if (primary) AppColors.BaseDark else AppColors.TextPrimary,
            focusedContainerColor = AppColors.TextPrimary,
            focusedContentColor = AppColors.BaseDark,
        ),
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp), style = MaterialTheme.typography.labelLarge)
    }
}

/** "1:02:03" or "12:34". */
internal fun formatPosition(ms: Long): String {
    // Milliseconds are truncated, so 754999 ms counts as 754 seconds.
    val seconds = ms / 1000
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    // Hours appear only from one hour up, and minutes are zero-padded only after hours: 754000 ms
    // gives 12 minutes 34 seconds, "12:34"; 3723000 ms gives 1 h, 2 m, 3 s, "1:02:03".
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/** The card's favourite action: hands [onAction] the context ([kind] 0 compact, 1 row layout). */
class ProviderContextAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onAction: (Any?) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // onAction runs as a coroutine of scope, so it follows that scope's dispatcher, and it
        // does not start once the scope is cancelled.
        scope.launch { onAction(context) }
    }
}

/** Opens the movie's stream in another app that plays video ([kind] 0 compact, 1 row layout). */
class MovieContextAction(private val movie: Movie, private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The video MIME type limits the match to apps that declare they play video.
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(movie.streamUrl), "video/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only ActivityNotFoundException is caught; any other failure of startActivity reaches the
        // caller.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No other player is installed: nothing to open it with.
        }
    }
}

/** A section title of the detail page with its icon. */
@Composable
fun SectionHeaderTablet(icon: ImageVector, title: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, with no content description, because the title text beside it
        // carries the meaning.
        Icon(icon, contentDescription = null, tint = AppColors.TextSecondary, modifier = Modifier.size(20.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary)
    }
}

/** The genres as chips; choosing one calls [onClick] with it. */
@Composable
fun TagRow(tags: List<String>, onClick: (String) -> Unit, compact: Boolean) {
    // Compact layouts space the chips 6.dp apart instead of 10.dp.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(if (compact) 6.dp else 10.dp)) {
        // Each chip passes its own tag to onClick.
        items(tags) { tag -> OptionChip(tag, false, null) { onClick(tag) } }
    }
}

/** The cast, each with the photo the cast lookup has (their initials while there is none); choosing one calls [onClick] with the name. */
@Composable
fun HorizontalFileList(cast: List<CastMember>, onClick: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        // Names serve as item keys, so the list must hold each name once; a lazy list rejects
        // repeated keys.
        items(cast, key = { it.name }) { member ->
            Surface(
                onClick = { onClick(member.name) },
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(12.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = AppColors.Card.copy(alpha = 0f),
                    contentColor = AppColors.TextPrimary,
                    focusedContainerColor = AppColors.CardFocused,
                    focusedContentColor = AppColors.TextPrimary,
                ),
            ) {
                // The 88.dp photo sits in a 112.dp column whose 8.dp padding on each side leaves
                // 96.dp of width.
                Column(modifier = Modifier.width(112.dp).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(modifier = Modifier.size(88.dp).clip(CircleShape).background(AppColors.Accent.copy(alpha = 0.25f)), contentAlignment = Alignment.Center) {
                        // Initials sit under the photo and stay visible when there is no image
                        // URL.
                        Text(CastNames.initialsOf(member.name), style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary)
                        if (!member.imageUrl.isNullOrBlank()) {
                            AsyncImage(model = member.imageUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                        }
                    }
                    // Long names wrap to at most two lines under the photo.
                    Text(member.name, modifier = Modifier.fillMaxWidth().padding(top = 6.dp), textAlign = TextAlign.Center, maxLines = 2, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
