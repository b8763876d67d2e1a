package app.playback2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.focus.Logger2

/** Requests focus on the player root unless either flag is set. */
internal suspend fun playerRootHintCoroutine(isLive: Boolean, hintState: FocusRequester, playerVisible: MutableState<Boolean>) {
            // Focus moves only when not live and the player is not visible.
            if (!isLive && !playerVisible.value)
                hintState.Logger2("Player root")
        }
