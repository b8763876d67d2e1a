/*
 * Folds values read elsewhere into single results: presentation settings, a provider id set,
 * saved-group UI rows, plain triples and a filtered, sorted category snapshot. No function here
 * keeps state or suspends on anything, so the order in which they are called does not matter.
 */
package app.download

import app.sync.ChannelPresentationSettings
import app.sync5.CategoryComparators
import app.sync5.CategoryManagementSnapshot
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.LiveVariantPreferenceMode
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.VirtualGroup
import home.ProviderScope
import home.SavedGroupManagementUiModel

/**
 * Hands first and second to the receiver's resolveState and returns whatever it yields.
 */
internal suspend fun DownloadManager.combineStateInputs(first: String, second: String, items: List<*>) =
    resolveState(first, second)

internal suspend fun buildChannelPresentationSettings(
    modes: Array<out Enum<*>?>,
    first: Map<String, Int>,
    second: Map<String, Int>
): ChannelPresentationSettings {
    // The modes array is read by position: index 0 is numbering, 1 grouping, 2 label and 3 variant
    // preference. An array shorter than four, a null entry or the wrong enum in a slot makes this
    // indexing or these casts throw.
    val numberingMode = modes[0] as ChannelNumberingMode
    val groupingMode = modes[1] as LiveChannelGroupingMode
    val labelMode = modes[2] as GroupedChannelLabelMode
    val variantMode = modes[3] as LiveVariantPreferenceMode
    return ChannelPresentationSettings(numberingMode, groupingMode, labelMode, variantMode, first, second)
}

internal suspend fun resolveProviderIds(
    selectedIds: List<Long>,
    activeProvider: Provider?,
    scope: ProviderScope
): Set<Long> = when (scope) {
    // With no active provider the result is empty. SELECTED drops duplicates, so [3, 3, 5] gives
    // {3, 5}.
    ProviderScope.ACTIVE -> activeProvider?.let { setOf(it.id) } ?: emptySet()
    ProviderScope.SELECTED -> selectedIds.toSet()
}

/**
 * Keeps the order of groups, and a group missing from channelCounts gets a count of 0.
 */
internal suspend fun buildSavedGroupModels(
    groups: List<VirtualGroup>,
    channelCounts: Map<Long, Int>,
    selectedIds: Set<Long>
): List<SavedGroupManagementUiModel> =
    groups.map { group ->
        SavedGroupManagementUiModel(group, channelCounts[group.id] ?: 0, group.id in selectedIds)
    }

internal suspend fun combineListsAndMap(first: List<*>, second: List<*>, third: Map<*, *>) =
    Triple(first, second, third)

internal suspend fun combineSetsAndList(first: Set<*>, second: List<*>, third: Set<*>) =
    Triple(first, second, third)

internal suspend fun buildCategoryManagementSnapshot(
    sortModes: Map<ContentType, CategorySortMode>,
    categories: List<Category>,
    enabledIds: Map<ContentType, Set<String>>
): CategoryManagementSnapshot {
    // A category without an id set for its content type is left out
    val enabled = categories.filter { category -> category.id in (enabledIds[category.type] ?: emptySet()) }
    // Sorted by the primary comparator, with ties broken by the secondary one; sortModes are not
    // applied here and are only carried into the snapshot.
    val sorted = enabled.sortedWith(CategoryComparators.primary.then(CategoryComparators.secondary))
    return CategoryManagementSnapshot(sortModes, sorted)
}

internal suspend fun buildSortModes(
    live: CategorySortMode,
    movie: CategorySortMode,
    series: CategorySortMode
): Map<ContentType, CategorySortMode> =
    mapOf(ContentType.LIVE to live, ContentType.MOVIE to movie, ContentType.SERIES to series)
