/*
 * Puts focus back on a remembered category or channel while a source mode is pending, then clears
 * that mode. Each call reads the mode, waits 80 ms and tries the id remembered for that mode. If
 * that fails, it falls back to the first channel in the UI state or to the first category of the
 * primary list, then of the fallback list. Each restore helper reports whether it succeeded, and
 * that result decides whether a fallback runs.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.evvonia.domain.model.Category
import kotlinx.coroutines.delay

internal class FavoriteSelectionCleaner(
    private val primaryCategories: List<Category>,
    private val fallbackCategories: List<Category>,
    private val mode: MutableState<SourceKind?>,
    private val lastChannelId: MutableState<Long?>,
    private val channelHistory: Map<Long, FocusRequester>,
    private val lastCategoryId: MutableState<Long?>,
    private val categoryHistory: Map<Long, FocusRequester>,
    private val stateFlow: MutableState<CategoryUiState>,
) {
    suspend operator fun invoke() {
        // A null mode means nothing is pending, so the call returns at once without waiting or
        // touching any state.
        val source = mode.value ?: return
        delay(80)
        val restored = when (source) {
            SourceKind.FAVORITES -> restoreCategoryFocus(categoryHistory, lastCategoryId.value)
            SourceKind.EPG -> restoreChannelFocus(channelHistory, lastChannelId.value)
        }
        if (!restored) {
            when (source) {
                SourceKind.FAVORITES -> {
                    // The primary list wins, and the fallback list is used only when the primary
                    // is empty. If both are empty, the helper receives a null id.
                    val category = primaryCategories.firstOrNull() ?: fallbackCategories.firstOrNull()
                    restoreCategoryFocus(categoryHistory, category?.id)
                }
                SourceKind.EPG -> {
                    // In EPG mode the first channel of the current UI state is preferred. Only an
                    // empty channel list drops back to category focus.
                    val selectedChannelId = stateFlow.value.channels.firstOrNull()?.id
                    if (selectedChannelId != null) {
                        restoreChannelFocus(channelHistory, selectedChannelId)
                    } else {
                        val category = primaryCategories.firstOrNull() ?: fallbackCategories.firstOrNull()
                        restoreCategoryFocus(categoryHistory, category?.id)
                    }
                }
            }
        }
        // The mode is cleared whether or not any restore succeeded. If the coroutine is cancelled
        // during the delay, this line is not reached and the mode stays set.
        mode.value = null
    }
}
