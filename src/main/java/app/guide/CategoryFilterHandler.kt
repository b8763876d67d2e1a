/*
 * Turns guide UI events into GuideViewModel calls. Picking a category becomes one applyFilters
 * call with the search query cleared, and disposing the effect calls onGuideDisposed.
 */
package app.guide

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.evvonia.domain.model.Category

internal class CategoryFilterHandler(
    private val viewModel: GuideViewModel
) : Function1<Category, Unit> {
    override fun invoke(category: Category) {
        // Category -999 is applied as the -1000000 category id with the flag set
        if (category.id == -999L) {
            // The category id -999 is matched exactly, and it is the only case that passes true as
            // the third argument.
            viewModel.applyFilters(
                categoryId = -1000000L,
                searchQuery = null,
                true
            )
        } else {
            viewModel.applyFilters(
                categoryId = category.id,
                searchQuery = null,
                false
            )
        }
    }
}

internal class GuideDisposeHandler(
    private val viewModel: GuideViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * onDispose registers the callback, which runs when the effect leaves composition or its keys
     * change.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { viewModel.onGuideDisposed() }
}
