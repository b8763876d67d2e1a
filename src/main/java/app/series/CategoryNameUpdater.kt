/*
 * Reads the active provider once, marks the category's absolute id as selected for it, and selects
 * the category by name only if it is not already selected; with no provider it does nothing.
 */
package app.series

import com.evvonia.domain.model.Category
import flow.CoroutineUtil

internal class CategoryNameUpdater(private val repository: SeriesViewModel, private val category: Category) { suspend operator fun invoke() { CoroutineUtil.first(repository.apiRepository.observeActiveProvider())?.let { _series -> repository.seriesCategoryDao.markSelected(_series.id, Math.abs(category.id)); if (repository.uiState.value.selectedCategory != category.name) repository.selectCategory(category.name) } } }
