/*
 * Acts as a (Category) -> Unit callback for the category dropdown, launching a coroutine in the
 * view model's scope that either adds the held channel to the chosen category or removes it.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.launch

// Lambda para ações de categoria no dropdown
class CategoryActionHandler(
    private val viewModel: LiveTvViewModel,
    private val channel: Channel,
    private val actionType: Int  // 0=addChannelToCategory, outros=removeChannelFromCategory
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        // Only virtual categories are acted on, and ids -999 and -998 are excluded; any other
        // category returns silently with no feedback.
        if (category.isVirtual && category.id != -999L && category.id != -998L) {
            when (actionType) {
                // Only actionType 0 adds; every other value, such as 1 or -1, removes.
                0 -> viewModel.viewModelScope.launch { viewModel.addChannelToCategory(category, channel) }
                else -> viewModel.viewModelScope.launch { viewModel.removeChannelFromCategory(category, channel) }
            }
        }
    }
}
