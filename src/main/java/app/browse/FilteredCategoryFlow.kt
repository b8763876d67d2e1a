/*
 * Maps a flow of per-category item lists into preview load results for the movie or series
 * library, with one overload per view model. Each emission rebuilds the snapshot through the view
 * model and recomputes both flags, so the output tracks every upstream change.
 */
package app.browse

import app.series.SeriesCatalogParams
import app.series.SeriesPreviewLoadResult
import app.series.SeriesViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Map<Long, List<BrowseItem>>>.filteredCategoryFlow(viewModel: LibraryViewModel, categoryIds: ArrayList<Long>, params: MovieCatalogParams, previewCategoryLimit: Int): Flow<PreviewLoadResult> =
    map { items: Map<Long, List<BrowseItem>> ->
        // Still loading while none of the requested categories has any items yet
        val isLoading: Boolean = categoryIds.all { categoryId: Long -> items[categoryId].isNullOrEmpty() }
        // More categories exist when the provider lists more than the preview limit: for example,
        // 12 categories with a limit of 10 gives true.
        val hasMoreCategories: Boolean = params.providerCategories.size > previewCategoryLimit
        PreviewLoadResult(
            snapshot = viewModel.buildSnapshot(params, items),
            isLoading = isLoading,
            hasMoreCategories = hasMoreCategories,
        )
    }

fun Flow<Map<Long, List<BrowseItem>>>.filteredCategoryFlow(viewModel: SeriesViewModel, categoryIds: ArrayList<Long>, params: SeriesCatalogParams, previewCategoryLimit: Int): Flow<SeriesPreviewLoadResult> =
    map { items: Map<Long, List<BrowseItem>> ->
        // Still loading while none of the requested categories has any items yet
        val isLoading: Boolean = categoryIds.all { categoryId: Long -> items[categoryId].isNullOrEmpty() }
        // The same rule as the movie overload above.
        val hasMoreCategories: Boolean = params.providerCategories.size > previewCategoryLimit
        SeriesPreviewLoadResult(
            snapshot = viewModel.buildSnapshot(params, items),
            isLoading = isLoading,
            hasMoreCategories = hasMoreCategories,
        )
    }
