/*
 * Draws a scrolling column from CategoryManagerViewModel's state: a title, two info lines, a
 * Save/Back row, then one section of category buttons per content type. The screen keeps no state
 * of its own beyond the scroll position. Category clicks go to viewModel.toggle and Save goes to
 * viewModel.save, and every label is redrawn from the next state the view model emits.
 */
package com.evvonia.app.ui.screens.settings.parental

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.categories.CategoryManagerViewModel
import app.sync5.InfoLine
import app.sync5.SectionTitle
import app.sync5.SettingsButton
import com.evvonia.domain.model.ContentType
import theme.AppColors

/**
 * PAR-3, route parental_control_groups/{groupId}: a provider's categories by type, each protected
 * (🔒, asks for the PIN) or open; a category is turned the other way with a click, and "Save"
 * writes the changes. Adult categories stay protected.
 */
@Composable
fun ParentalControlGroupsScreen(onBack: () -> Unit, viewModel: CategoryManagerViewModel = hiltViewModel()) {
    BackHandler(onBack = onBack)
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.BaseDark).padding(24.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Parental control groups", style = MaterialTheme.typography.headlineSmall, color = AppColors.TextPrimary)
        // Until the view model emits a non-null state, only the title is drawn; return@Column
        // leaves the column's content lambda, not the composable.
        val current = state ?: return@Column
        InfoLine("Protection level", if (current.enabled) "On" else "Off: nothing is locked")
        // The total is the sum of both counts, so 3 favourites and 7 others show "3 of 10".
        InfoLine("Favourite groups", "${current.favoriteCount} of ${current.favoriteCount + current.nonFavoriteCount}")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // With overrideCount 1 the label is "Save 1 change", and with 3 it is "Save 3
            // changes"; with no overrides it reads "Saved" and the button is disabled.
            SettingsButton(if (current.hasOverrides) "Save ${current.overrideCount} change" + (if (current.overrideCount == 1) "" else "s") else "Saved", viewModel::save, enabled = current.hasOverrides)
            SettingsButton("Back", onBack)
        }
        // groupBy keeps types in the order they first appear in items, and keeps each item's place
        // within its type; any type other than LIVE or MOVIE is headed "Series".
        current.items.groupBy { it.category.type }.forEach { (type, items) ->
            SectionTitle(mapOf(ContentType.LIVE to "Live TV", ContentType.MOVIE to "Movies").getOrElse(type) { "Series" })
            items.forEach { item ->
                val marks = (if (item.isProtected) "🔒 " else "") + (if (item.isFavorite) "★ " else "")
                // A protected favourite named News is labelled "🔒 ★ News"; the click passes the
                // whole item to toggle.
                SettingsButton(marks + item.category.name, { viewModel.toggle(item) })
            }
        }
    }
}
