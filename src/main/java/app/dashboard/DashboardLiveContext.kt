/*
 * Pairs a nullable last-visited category with a list of live shortcuts.
 */
package app.dashboard

import com.evvonia.domain.model.Category

data class DashboardLiveContext(
    val lastVisitedCategory: Category?,
    val shortcuts: List<DashboardLiveShortcut>
)
