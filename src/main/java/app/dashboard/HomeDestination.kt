package app.dashboard

import sections.HomeSection

/**
 * Data for one home card. accent tints the card's top start gradient at 0.3 and 0.06.
 */
data class HomeDestination(
    val label: String,
    val detail: String?,
    val icon: E0.f_2,
    val accent: y0.q_2,
    val section: HomeSection,
    val titleCount: Int,
    val emptyMessage: String,
    val onClick: () -> Unit,
)
