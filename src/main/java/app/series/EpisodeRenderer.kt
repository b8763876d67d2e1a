/*
 * Draws the series screens for a TV Compose UI: the series library, a series' page, and the
 * episode rows with a watch-progress bar. The library takes a ChannelListUiState and callbacks
 * from its caller. It places a rail of rows and provider categories beside LibraryBrowseContent
 * and keeps a few remembered values of its own: the options panel flag, a held value, rail focus
 * and the id to give focus back to. The series page reads EpisodeDetailViewModel.state and sends
 * season picks and favourite toggles back to that view model. Section keys and labels come from
 * SeriesViewModel.keyOf, SeriesViewModel.rowOf and sectionLabel, so the rail, the title and the
 * view model agree on them.
 */
package app.series

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.browse.BrowseOptionsPanel
import app.browse.HorizontalFileList
import app.browse.LibraryBrowseContent
import app.browse.LibraryRail
import app.browse.Message
import app.browse.MovieRecommender
import app.browse.OptionChip
import app.browse.RailEntry
import app.browse.ScreenContentLogger
import app.browse.SelectionBar
import app.components.RailFocus
import app.navigation.NavigationStyle
import app.theme.BackgroundColor
import app.ui.AppScaffold
import app.ui.common.RequestInitialFocus
import coil3.compose.AsyncImage
import com.evvonia.R
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import theme.AppColors

/** The series screens: the library (route "series"), a series' page and its episode rows. */
object EpisodeRenderer {
    @JvmField val stable = 0

    /**
     * The series library, as CatalogScreen.render draws the movies': the rail of sections and
     * categories with their counts, then LibraryBrowseContent (header with the browse options,
     * search, poster grid with paging). [onSectionSelected] shows a section, [onCategorySelected] a
     * category (by name), [onSeriesClick] opens a series, [onSeriesPick] picks one (selection mode).
     */
    @JvmStatic
    @Composable
    fun render(
        state: ChannelListUiState,
        filterType: LibraryFilterType,
        onFilterChange: (LibraryFilterType) -> Unit,
        sortBy: LibrarySortBy,
        onSortChange: (LibrarySortBy) -> Unit,
        query: String,
        onQueryChange: (String) -> Unit,
        onSectionSelected: (String) -> Unit,
        onCategorySelected: (String?) -> Unit,
        onSeriesClick: (Series) -> Unit,
        onSeriesPick: (Series) -> Unit,
        onRailFocused: (Int) -> Unit,
        onNavigate: (String) -> Unit,
        onLoadMore: () -> Unit,
        onBack: () -> Unit,
        onRefresh: () -> Unit,
        onDismiss: () -> Unit,
        onFavoriteSelected: () -> Unit,
        focusRequester: FocusRequester,
        selectedId: Long?,
        itemFocusRequester: FocusRequester,
    ) {
        // Typed Any? because it is passed as it is to LibraryBrowseContent, which receives it as
        // its options flag. This screen only tests it with == true, so any other value counts as
        // closed.
        val optionsOpen = remember { mutableStateOf<Any?>(false) }
        // Only passed through to LibraryBrowseContent; nothing in this function reads it.
        val held = remember { mutableStateOf<Any?>(null) }
        val railRequester = remember { FocusRequester() }
        // Keyed on railRequester, which is itself remembered, so one RailFocus lives as long as
        // this screen stays in composition.
        val railFocus = remember(railRequester) { RailFocus(railRequester) }
        // Seeded once from selectedId, so later changes to that parameter do not reset it. The
        // click handler below overwrites it with the opened series' id, so focus can come back to
        // that poster.
        val restoreId = remember { mutableStateOf(selectedId) }
        // Back is taken only while the options panel is open or selection mode is on. The first
        // press closes the panel; a later press calls onDismiss.
        BackHandler(enabled = optionsOpen.value == true || state.selectionMode) {
            if (optionsOpen.value == true) optionsOpen.value = false else onDismiss()
        }
        AppScaffold(
            currentRoute = "series",
            onNavigate = onNavigate,
            title = stringResource(R.string.home_series),
            subtitle = stringResource(R.string.home_series_count, state.seriesCount),
            initialFocus = NavigationStyle.Content,
        ) {
            // The rail sits at the left, and the Column below takes the rest of the width through
            // weight(1f).
            Row(modifier = Modifier.fillMaxSize().padding(start = 24.dp, end = 24.dp, top = 8.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                // The rail order is "all" with the total count first, then each non-empty section
                // in SeriesSection order, then every provider category under the key
                // "category:<id>". For example, with 3 favourites and no continue row, only the
                // FAVORITES entry appears between them.
                val entries = buildList {
                    add(RailEntry(SeriesViewModel.ALL, null, null, state.seriesCount))
                    SeriesSection.entries.filter { state.sections[it].orEmpty().isNotEmpty() }.forEach { section ->
                        add(RailEntry(SeriesViewModel.keyOf(section), sectionLabel(section), null, state.sections[section].orEmpty().size))
                    }
                    state.providerCategories.forEach { add(RailEntry("category:${it.id}", null, it, it.count)) }
                }
                // A category key is highlighted only while sectionKey is SECTION_CATEGORY and a
                // category's name equals selectedCategory; the first match by name wins. Otherwise
                // the raw sectionKey, such as "all" or "recent", is the selected key.
                val selectedKey = state.providerCategories.firstOrNull { it.name == state.selectedCategory && state.sectionKey == SeriesViewModel.SECTION_CATEGORY }
                    ?.let { "category:${it.id}" } ?: state.sectionKey
                // Entries that carry a category are chosen by the category's name; all others pass
                // their key, which is either ALL or a row key from keyOf.
                LibraryRail(entries, selectedKey, railRequester, onRailFocused, { entry ->
                    if (entry.category != null) onCategorySelected(entry.category.name) else onSectionSelected(entry.key)
                }, R.string.library_all_series)
                Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    // The options panel and the selection bar stack above the content only while
                    // they are active, and the Box below shrinks to fit.
                    if (optionsOpen.value == true) BrowseOptionsPanel(filterType, sortBy, onFilterChange, onSortChange)
                    if (state.selectionMode) SelectionBar(state.selectedIds.size, onFavoriteSelected, onDismiss)
                    Box(modifier = Modifier.weight(1f)) {
                        // The checks run in order of precedence: no provider (once loading is
                        // over) shows before an error, and an error shows before the content.
                        if (!state.hasProvider && !state.isLoading) {
                            Message(stringResource(R.string.library_no_provider_title), stringResource(R.string.library_no_provider_message))
                        } else if (state.error != null) {
                            Message(stringResource(R.string.load_error_title), state.error)
                        } else {
                            // rowTitle is null unless sectionKey names a row. The title then
                            // prefers the category name, then the row label, then the "all series"
                            // text.
                            val rowTitle = SeriesViewModel.rowOf(state.sectionKey)?.let { stringResource(sectionLabel(it)) }
                            val title = state.selectedCategoryName ?: rowTitle ?: stringResource(R.string.library_all_series)
                            // Only "continue" and "recent" are passed on as they are. Every other
                            // key, including "favorites", "top_rated" and category keys, goes to
                            // LibraryBrowseContent as "all".
                            LibraryBrowseContent(
                                filterType, sortBy,
                                if (state.sectionKey == "continue" || state.sectionKey == "recent") state.sectionKey else "all",
                                title, stringResource(R.string.library_row_continue), stringResource(R.string.library_row_fresh),
                                state, query, { value -> onQueryChange(value as String) }, focusRequester,
                                onLoadMore, onLoadMore, state.items,
                                { id -> state.items.firstOrNull { it.id == id }?.let(onSeriesPick) }, restoreId.value, itemFocusRequester,
                                { id -> state.items.firstOrNull { it.id == id }?.let { restoreId.value = it.id; onSeriesClick(it) } },
                                { series -> onSeriesPick(series as Series) },
                                { onRefresh() },
                                optionsOpen, held, 1,
                            ).invoke(railFocus)
                            // Drawn in the same Box as the content, on top of it, when nothing is
                            // listed and loading has finished.
                            if (state.items.isEmpty() && !state.isLoading) {
                                Message(stringResource(R.string.series_empty_title), stringResource(R.string.series_empty_message))
                            }
                        }
                    }
                }
            }
        }
        // Keyed on Unit, so it runs once each time this screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { ScreenContentLogger(itemFocusRequester, railRequester, restoreId, 1).log() }
    }

    /**
     * Gives the string resource shown for a row on the rail and in the title. The when is
     * exhaustive over SeriesSection, so a new section will not compile until it gets a label here.
     */
    fun sectionLabel(section: SeriesSection): Int = when (section) {
        SeriesSection.FAVORITES -> R.string.library_row_favourites
        SeriesSection.CONTINUE -> R.string.library_row_continue
        SeriesSection.TOP_RATED -> R.string.library_row_top_rated
        SeriesSection.FRESH -> R.string.library_row_fresh
    }

    /**
     * A series' page: the header (poster, title, facts, plot, the favourite), the season tabs, the
     * episodes of the season shown with where the user left each, the cast. Choosing an episode
     * calls [onEpisodeClick]; a cast member [onCastClick]; [onBack] leaves.
     */
    @JvmStatic
    @Composable
    fun renderEpisodeDetail(onEpisodeClick: (Episode) -> Unit, onBack: () -> Unit, viewModel: EpisodeDetailViewModel) {
        // This overload passes a no-op cast handler to the four-argument version.
        renderEpisodeDetail(onEpisodeClick, onBack, viewModel) {}
    }

    /**
     * The working overload: it collects the view model's state and rebuilds the page on each new
     * value.
     */
    @JvmStatic
    @Composable
    fun renderEpisodeDetail(onEpisodeClick: (Episode) -> Unit, onBack: () -> Unit, viewModel: EpisodeDetailViewModel, onCastClick: (String) -> Unit) {
        val state by viewModel.state.collectAsState()
        val series = state.series
        // Attached only to the chip of the selected season, which is the focus target once the
        // series has loaded.
        val firstFocus = remember { FocusRequester() }
        Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
            // Until the series arrives, the page shows the error title if there is an error,
            // otherwise the loading title. While loading, the message is empty because state.error
            // is null.
            if (series == null) {
                Message(stringResource(if (state.error != null) R.string.load_error_title else R.string.detail_loading), state.error.orEmpty())
                // Leaves the Box early, so no list is built without a series.
                return@Box
            }
            LazyColumn(contentPadding = PaddingValues(horizontal = 48.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                item { SeriesHeaderRow(series, state.isFavorite, onBack, viewModel::toggleFavorite) }
                item {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Chips are keyed by season number; only the chip whose number equals
                        // state.season is marked selected and holds firstFocus.
                        items(state.entries, key = { it.season.seasonNumber }) { entry ->
                            val number = entry.season.seasonNumber
                            OptionChip(stringResource(R.string.series_season, number), number == state.season, if (number == state.season) firstFocus else null) { viewModel.selectSeason(number) }
                        }
                    }
                }
                // The selected season is looked up among the entries. Its absence, or an empty
                // episode list, gives the "no episodes" line. The rows themselves are drawn from
                // state.episodes.
                val season = state.entries.firstOrNull { it.season.seasonNumber == state.season }?.season
                if (season == null || season.episodes.isEmpty()) {
                    item { Text(stringResource(R.string.series_no_episodes), color = AppColors.TextSecondary) }
                } else {
                    // Rows are keyed by episode id. An episode counts as watched when
                    // state.history has its historyId. Ratings are marked unavailable, and every
                    // handler except play is a no-op here.
                    itemsIndexed(state.episodes, key = { _, episode -> episode.id }) { index, episode ->
                        renderEpisode(
                            series, season, episode, index, ExternalRatings.unavailable(), state.history.containsKey(episode.historyId),
                            { onEpisodeClick(episode) }, {}, {}, {}, { _, _ -> }, {}, {},
                        )
                    }
                }
                // The cast string is split into names by MovieRecommender.tokenizeNames. The
                // heading and the list appear only when at least one name comes out.
                val cast = MovieRecommender.tokenizeNames(series.cast)
                if (cast.isNotEmpty()) {
                    item { Text(stringResource(R.string.detail_cast), style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary) }
                    item { HorizontalFileList(cast.map { CastMember(it) }, onCastClick) }
                }
            }
        }
        // Runs only once a series exists, because firstFocus is attached to a chip only after
        // that.
        if (series != null) RequestInitialFocus(firstFocus, false)
    }

    /**
     * One episode row: its number and title, plot, and how far the user got ([watched]: it has a
     * history); OK plays it ([primaryAction]).
     */
    @JvmStatic
    @Composable
    fun renderEpisode(
        series: Series,
        season: Season,
        episode: Episode,
        index: Int,
        ratings: ExternalRatings,
        watched: Boolean,
        primaryAction: () -> Unit,
        onFocus: (Episode) -> Unit,
        onDownload: (Episode) -> Unit,
        onMarkWatched: (Episode) -> Unit,
        onSeek: (Episode, Long) -> Unit,
        onDetails: (Episode) -> Unit,
        secondaryAction: () -> Unit,
    ) {
        // The whole row is one clickable surface that runs primaryAction and grows to 1.02 scale
        // when focused.
        Surface(
            onClick = primaryAction,
            modifier = Modifier.fillMaxWidth(),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = AppColors.Card,
                contentColor = AppColors.TextPrimary,
                focusedContainerColor = AppColors.CardFocused,
                focusedContentColor = AppColors.TextPrimary,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        ) {
            Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // The thumbnail is 120dp wide at 16:9. The episode number is drawn first and the
                // image after it fills the box, covering the number once it loads; with a null or
                // blank coverUrl only the number shows.
                Box(modifier = Modifier.width(120.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(6.dp)).background(AppColors.Series.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.episode_number_short, episode.episodeNumber), color = AppColors.TextSecondary)
                    if (!episode.coverUrl.isNullOrBlank()) AsyncImage(model = episode.coverUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                }
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The title is kept to one line with an ellipsis. The plot appears only when
                    // it is not blank, and is cut to two lines.
                    Text(stringResource(R.string.series_episode_title, episode.episodeNumber, episode.title), style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    episode.plot?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary, maxLines = 2) }
                    // The progress bar and percentage appear only for episodes with a history
                    // entry.
                    if (watched) EpisodeProgress(episode)
                }
            }
        }
    }

    /** How far the user got into [episode]: a bar and "N% watched". */
    @Composable
    private fun EpisodeProgress(episode: Episode) {
        // Converts the duration to milliseconds so it matches the units in which the percentage
        // below reads watchProgress. For example, 1,500 s gives 1,500,000, and a progress of
        // 750,000 gives 50.
        val total = episode.durationSeconds * 1000L
        // Clamped to 0..100, so a progress past the end shows 100. A zero or negative duration
        // shows 0 rather than dividing by zero.
        val percent = if (total > 0) (episode.watchProgress * 100 / total).toInt().coerceIn(0, 100) else 0
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.width(160.dp).height(4.dp).background(AppColors.TextSecondary.copy(alpha = 0.3f), RoundedCornerShape(2.dp))) {
                // The fill width is the percentage of the 160dp track; for example, 50 gives 80dp
                // and 0 gives no visible fill.
                Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(percent / 100f).background(AppColors.Series, RoundedCornerShape(2.dp)))
            }
            Text(stringResource(R.string.series_watched_percent, percent), style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
        }
    }

    /**
     * The series' page header: a poster with the name as its fallback, then the name, a line of
     * facts, the plot and the back and favourite buttons.
     */
    @Composable
    private fun SeriesHeaderRow(series: Series, isFavorite: Boolean, onBack: () -> Unit, onFavorite: () -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // The poster is 150dp wide at 2:3. The name is drawn beneath the image, so it shows
            // only while no poster URL is set or the image has not loaded.
            Box(modifier = Modifier.width(150.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(12.dp)).background(AppColors.Series.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
                Text(series.name, modifier = Modifier.padding(8.dp), color = AppColors.TextSecondary)
                if (!series.posterUrl.isNullOrBlank()) AsyncImage(model = series.posterUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(series.name, style = MaterialTheme.typography.headlineMedium, color = AppColors.TextPrimary)
                // Empty facts drop out: the first four characters of releaseDate, a rating only
                // above 0, a non-blank genre, and the season count only above 0. For example,
                // "2019-03-01", rating 0, "Drama" and 2 seasons give the date part, the genre and
                // the count text.
                val facts = listOfNotNull(
                    series.releaseDate?.take(4),
                    series.rating.takeIf { it > 0f }?.let { stringResource(R.string.detail_rating, it) },
                    series.genre?.takeIf { it.isNotBlank() },
                    series.seasons.size.takeIf { it > 0 }?.let { stringResource(R.string.series_season_count, it) },
                )
                // Facts are joined with a spaced middle dot, and the line is left out when none
                // remain.
                if (facts.isNotEmpty()) Text(facts.joinToString("  ·  "), color = AppColors.TextSecondary)
                series.plot?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodyMedium, color = AppColors.TextSecondary, maxLines = 3) }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Back is the secondary button. The favourite button is primary and its label
                    // follows isFavorite; it calls onFavorite, which the series page wires to the
                    // view model's toggleFavorite.
                    app.browse.DetailButton(stringResource(R.string.detail_back), primary = false, modifier = Modifier, onClick = onBack)
                    app.browse.DetailButton(
                        stringResource(if (isFavorite) R.string.library_remove_favourite else R.string.library_add_favourite),
                        primary = true, modifier = Modifier, onClick = onFavorite,
                    )
                }
            }
        }
    }
}
