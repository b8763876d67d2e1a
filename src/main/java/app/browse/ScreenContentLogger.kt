/*
 * After a short wait, requests focus for either the movies or the series screen through Logger2,
 * passing a screen tag and a label with each attempt. Screen 0 means movies and any other value
 * means series. When an item is selected, the primary requester is tried first. The secondary
 * requester is used only when that attempt returns false.
 */
package app.browse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.logging.Logger2
import kotlinx.coroutines.delay

class ScreenContentLogger(
    private val primaryLog: FocusRequester,
    private val secondaryLog: FocusRequester,
    private val selectedId: MutableState<Long?>,
    private val screen: Int,
) {
    // Focuses the selected item if there is one, else falls back to the initial content.
    suspend fun log() {
        // Waits 100 ms before any request; cancelling the calling coroutine during this delay
        // skips all focus requests.
        delay(100)
        if (screen == 0) {
            if (selectedId.value != null) {
                // The label embeds the selected id, such as "Movie 42", and selectedId is read
                // again at this point rather than cached.
                val hit = Logger2.tryRequestFocus(primaryLog, "MoviesScreen", "Movie ${selectedId.value}")
                if (!hit) Logger2.tryRequestFocus(secondaryLog, "MoviesScreen", "Initial movies content")
            } else {
                Logger2.tryRequestFocus(secondaryLog, "MoviesScreen", "Initial movies content")
            }
        } else {
            if (selectedId.value != null) {
                val hit = Logger2.tryRequestFocus(primaryLog, "SeriesScreen", "Series ${selectedId.value}")
                if (!hit) Logger2.tryRequestFocus(secondaryLog, "SeriesScreen", "Initial series content")
            } else {
                Logger2.tryRequestFocus(secondaryLog, "SeriesScreen", "Initial series content")
            }
        }
    }
}
