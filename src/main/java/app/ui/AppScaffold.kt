/*
 * Lays out a top-level screen as one column: a header row, an optional row of destination pills,
 * and a content box that takes the remaining height. One remembered FocusRequester is attached to
 * the pill whose route equals the current route. After the layout is declared, the scaffold hands
 * either that requester or the caller's content requester to RequestInitialFocus. NavigationItem
 * draws every pill, the back arrow included, so selection and focus colours match across the
 * header and the bar.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.navigation.NavigationStyle
import app.theme.BackgroundColor
import app.ui.common.RequestInitialFocus
import com.evvonia.R
import theme.AppColors

/** The app's top-level destinations in the navigation bar: route and label. */
private val Destinations = listOf(
    "home" to R.string.home_title,
    "live_tv" to R.string.home_live_tv,
    "epg" to R.string.home_guide,
    "movies" to R.string.home_movies,
    "series" to R.string.home_series,
    "favorites" to R.string.saved_title,
    "downloads" to R.string.downloads_title,
    "recordings" to R.string.recording_channel_name,
    "settings" to R.string.home_settings,
)

/**
 * The frame of a top-level screen: a header with [title] and [subtitle] (and [actions]), the bar of
 * destinations when [showNavigation] (choosing one calls [onNavigate] with its route; the one of
 * [currentRoute] is marked), a back item when [showBack], then [content] filling the rest. With
 * [initialFocus] TopBar the current destination takes the first focus, else [contentFocusRequester]
 * (when given) does.
 */
@Composable
fun AppScaffold(
    currentRoute: String,
    onNavigate: (String) -> Unit,
    title: String,
    subtitle: String?,
    contentFocusRequester: FocusRequester? = null,
    initialFocus: NavigationStyle = NavigationStyle.TopBar,
    showNavigation: Boolean = true,
    showBack: Boolean = false,
    onBack: (() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Remembered so the same requester survives recomposition. Only the selected pill carries it,
    // so nothing does when showNavigation is false or no route equals currentRoute.
    val currentTab = remember { FocusRequester() }
    Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBack) {
                // The back item reuses the pill look but is never marked selected; with onBack
                // null, clicking it does nothing.
                NavigationItem("←", selected = false, onClick = { onBack?.invoke() })
            }
            // Weight 1 gives the titles the width left after the back item and actions, so a long
            // title is held to one line instead of pushing the actions off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.headlineMedium, color = AppColors.TextPrimary, maxLines = 1)
                // A null or blank subtitle drops the second line, so the header shrinks to the
                // title's height.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        subtitle,
                        style = MaterialTheme.typography.bodyMedium,
                        color = AppColors.TextSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Actions run in the header Row's scope, so they sit after the titles at the row's
            // end.
            actions?.invoke(this)
        }
        if (showNavigation) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With currentRoute "epg", only the guide pill is selected and carries the
                // requester, and its click does nothing; clicking the movies pill calls
                // onNavigate("movies").
                Destinations.forEach { (route, label) ->
                    val selected = route == currentRoute
                    NavigationItem(
                        stringResource(label),
                        selected = selected,
                        onClick = { if (!selected) onNavigate(route) },
                        modifier = if (selected) Modifier.focusRequester(currentTab) else Modifier,
                    )
                }
            }
        }
        // Weight 1 in the outer column gives the content all the height the header and bar leave.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) { content() }
    }
    // Top-bar focus applies only while the bar is shown; otherwise the content requester is used
    // if given, and with neither no focus is requested here.
    if (showNavigation && initialFocus == NavigationStyle.TopBar) {
        RequestInitialFocus(currentTab, false)
    } else if (contentFocusRequester != null) {
        RequestInitialFocus(contentFocusRequester, false)
    }
}

@Composable
private fun NavigationItem(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A 50 percent corner radius makes a pill whatever the label's width.
    val shape = RoundedCornerShape(50)
    // Unselected pills have a fully transparent container, so only their text shows until focused;
    // focus switches to the focused card colour and scales the pill by 5 percent.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AppColors.Accent.copy(alpha = 0.22f) else AppColors.Card.copy(alpha = 0f),
            contentColor = if (selected) AppColors.TextPrimary else AppColors.TextSecondary,
            focusedContainerColor = AppColors.CardFocused,
            focusedContentColor = AppColors.TextPrimary,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp), style = MaterialTheme.typography.labelLarge, maxLines = 1)
    }
}
