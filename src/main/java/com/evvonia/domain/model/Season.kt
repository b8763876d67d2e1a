/*
 * Groups a series' episodes under their season number.
 */
package com.evvonia.domain.model

data class Season(
    val seasonNumber: Int,
    val episodes: List<Episode>,
)
