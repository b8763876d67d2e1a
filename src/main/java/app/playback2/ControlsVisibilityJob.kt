/*
 * Refocuses the player UI when the controls flag changes. Hiding clears the handoff flag and
 * focuses root3 with retries. Showing waits briefly, then focuses root for LIVE streams or root2
 * otherwise, and falls back to root3 if that request fails.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.focus.Logger2
import kotlinx.coroutines.delay

// Moves focus after the player controls are shown or hidden.
internal class ControlsVisibilityJob(
    private val streamType: String,
    private val root: FocusRequester,
    private val root2: FocusRequester,
    private val root3: FocusRequester,
    private val viewModel: PlayerViewModel,
    private val controlsVisible: MutableState<Boolean>,
    private val handoffActive: MutableState<Boolean>
) {
    suspend fun run() {
        if (!controlsVisible.value) {
            handoffActive.value = false
            onControlsHidden(viewModel)
            Logger2.requestFocusWithRetry(root3, "Player root")
            return
        }
        // Only the shown path waits 100 ms before asking for focus; the hidden path returns
        // without delay.
        delay(100L)
        val requestedFocus = when {
            streamType == "LIVE" -> Logger2.requestFocusWithRetry(root, "Player quick actions")
            else -> Logger2.requestFocusWithRetry(root2, "Player transport")
        }
        // The handoff flag is true only when the chosen request returned false. For example, a
        // LIVE stream whose root request fails leaves it true and sends focus to root3.
        handoffActive.value = !requestedFocus
        if (!requestedFocus) {
            Logger2.requestFocusOrLog(root3, "PlayerScreen", "Player root (handoff fallback)")
        }
    }
}
