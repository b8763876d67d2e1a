/*
 * Wraps PIN entry as a (String) -> Unit callback that launches pinCheckedChannelPlay in the given
 * scope. The call receives the entered PIN together with every captured callback and state value.
 * Invoking it returns immediately, while the check and any playback run inside the coroutine. Each
 * submit launches its own coroutine, so repeated submits are not merged here.
 */
package app.livetv

import android.content.Context
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lambda que recebe o PIN digitado e o processa numa coroutine
class PinSubmitAction(
    private val scope: CoroutineScope,
    private val category: Category,
    private val viewModel: LiveTvViewModel,
    private val onPinEntered: (String) -> Unit,
    private val onPinCancelled: (Boolean) -> Unit,
    private val channel: Channel,
    private val parentCategory: Category,
    private val onFavoriteToggled: (Channel) -> Unit,
    private val onChannelSelected: (Channel) -> Unit,
    private val context: Context,
    private val uiState: CategoryUiState,
    private val navigator: (Channel, Category?, List<Channel>, Int, Boolean) -> Unit,
    private val onPlayRequested: (StreamUrl) -> Unit,
    private val onDismiss: (Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(enteredPin: String) {
        // uiState is the snapshot captured when this object was built; it is not reread on each
        // submit.
        scope.launch {
            pinCheckedChannelPlay(category, viewModel, enteredPin, onPinEntered, onPinCancelled, channel, parentCategory, onFavoriteToggled, onChannelSelected, context, uiState, navigator, onPlayRequested, onDismiss)
        }
    }
}
