/*
 * Holds series grouped under string keys, ordered category names, counts per name, a library total
 * and the provider categories.
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Series

/**
 * withLibraryCount replaces only the library total; data-class copy is shallow, so both snapshots
 * share the same grouped lists.
 */
internal data class SeriesCatalogSnapshot(val grouped: Map<String, MutableList<Series>>, val categoryNames: List<String>, val categoryCounts: Map<String, Int>, val libraryCount: Int, val providerCategories: List<Category>) { fun withLibraryCount(libraryCount: Int): SeriesCatalogSnapshot = copy(libraryCount = libraryCount) }
