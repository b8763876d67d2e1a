/*
 * Holds combined and custom categories, provider ids, and a selection whose category or channel
 * may be null.
 */
package app.guide

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel

internal data class CombinedGuideDependencies(
    val combinedCategories: List<Category>,
    val providerIds: List<String>,
    val customCategories: List<Category>,
    val selection: Pair<Category?, Channel?>,
)
