package app.livetv

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * LIVE-7: what OK on a channel of Live TV does. A locked channel (LiveTvUiState.requiresUnlock)
 * asks the parental PIN first; then the channel goes to [launcher] as ChannelSelectAction's
 * launcher branch hands it on: the channel, its category, the provider, the combined source's
 * profile id (null for any other source) and the selected profile. A preview of that channel
 * playing is handed to the player first (LIVE-6).
 */
class ChannelLauncher(
    private val viewModel: LiveTvViewModel,
    private val launcher: Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    private val pinChannel = mutableStateOf<Channel?>(null)
    private val pinError = mutableStateOf<String?>(null)

    val onChannelClick: (Channel, List<Channel>, Long?) -> Unit = { channel, _, _ ->
        if (viewModel.state.value.requiresUnlock(channel)) pinChannel.value = channel else open(channel)
    }

    private fun open(channel: Channel) {
        val state = viewModel.state.value
        val combined = state.activeSource as? ActiveLiveSource.CombinedM3uSource
        viewModel.handOffPreview(channel)
        launcher(channel, state.category, state.provider, combined?.profileId, state.selectedProviderId)
    }

    /** The PIN dialog while a locked channel waits for it; drawn over the screen, so after it. */
    @Composable
    fun PinDialog() {
        val channel = pinChannel.value ?: return
        ChannelPinDialog(pinError.value, { pinChannel.value = null; pinError.value = null }) { pin ->
            scope.launch {
                if (viewModel.preferencesRepository.verifyPin(pin)) {
                    pinChannel.value = null
                    pinError.value = null
                    open(channel)
                } else {
                    pinError.value = context.getString(R.string.incorrect_pin)
                }
            }
        }
    }
}

@Composable
fun rememberChannelLauncher(viewModel: LiveTvViewModel, launcher: Function5<Any?, Any?, Any?, Any?, Any?, Any?>): ChannelLauncher {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    return remember(viewModel, launcher) { ChannelLauncher(viewModel, launcher, scope, context) }
}
