/*
 * Collects stateless helpers, reached through the companion object, for catch-up playback, guarded
 * navigation, stream and colour formatting, and DataStore edits. In the catch-up path, runCatchUp
 * cleans the candidate list and then, for each candidate, calls resolveStreamInfo with the view
 * model's resolver. It hands any result to startPlayback and stops at the first start that
 * succeeds. Every navigation helper acts only when the current back stack entry is at least
 * RESUMED; otherwise the call simply returns without navigating.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.navigation.PlayerRequest
import app.player.PlaybackSource
import app.player.reportPlaybackFailure
import app.player.retryActionFor
import com.evvonia.app.service.DownloadForegroundService
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.StreamInfo
import java.util.Locale
import kotlinx.coroutines.launch

internal abstract class AppHelpers {

    /**
     * The hash is the hash of the concrete class's simple name, so every instance of one subclass
     * yields the same value.
     */
    override fun hashCode(): Int = toString().hashCode()

    /**
     * simpleName is null for anonymous classes, so the !! throws for an anonymous subclass.
     */
    override fun toString(): String = this::class.simpleName!!

    companion object {
        @JvmStatic
        suspend fun resolveStreamInfo(
            channelId: String,
            selectedUrl: String,
            expiryHintMs: Long,
            creationEpochMs: Long,
            resolve: suspend (String, Long, Long, ContentType) -> StreamInfo?,
        ): StreamInfo? {
            // The resolver is always asked for ContentType.LIVE. A null result ends the call with
            // null; otherwise only the url is swapped for selectedUrl and the other resolved
            // fields are kept.
            val base = resolve(channelId, expiryHintMs, creationEpochMs, ContentType.LIVE) ?: return null
            return base.copy(url = selectedUrl)
        }

        fun startDownloadService(context: Context, id: String) {
            // startForegroundService requires the started service to call startForeground
            // promptly, or the system stops it.
            val intent = Intent(context, DownloadForegroundService::class.java)
                .putExtra("download_id", id)
            context.startForegroundService(intent)
        }

        fun parseUIntOrNull(value: String): UInt? {
            return value.toUIntOrNull()
        }

        fun playProgram(player: PlayerViewModel, program: Program) {
            // Runs openProgram in the view model's own scope, so this call returns at once and the
            // work is cancelled when that view model is cleared.
            player.viewModelScope.launch { player.openProgram(program) }
        }

        suspend fun runCatchUp(
            pds: PlayerViewModel,
            candidates: List<String>,
            streamUrl: String,
            detail: String,
            fallbackPosition: Long?,
        ) {
            // An explicit fallbackPosition overrides the player's position; the same value feeds
            // every isCatchUpActive check and startPlayback.
            val currentUris = fallbackPosition ?: pds.currentPosition
            // Trimming before distinct merges padded duplicates, for example [" x", "x ", "", "y"]
            // becomes [x, y].
            val catchUpCandidates = candidates.asSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .toList()
            // With no usable candidate, nothing is reset and no error is shown.
            if (catchUpCandidates.isEmpty()) return
            pds.streamUrl = streamUrl
            pds.candidates = catchUpCandidates
            pds.catchUpQueue.clear()
            pds.logCatchUp("Catch-up")
            pds.log(detail)
            var anyResolved = false
            var lastCandidateFailed = false
            for ((index, candidate) in catchUpCandidates.withIndex()) {
                // When isCatchUpActive reports false, the loop exits silently, without showing or
                // reporting an error.
                if (!pds.isCatchUpActive(null, currentUris)) return
                pds.setActiveCandidate(candidate)
                pds.catchUpQueue.add(candidate)
                pds.log("Trying catch-up candidate ${index + 1}/${catchUpCandidates.size}")
                Log.i("PlayerVM", "catch-up candidate selected index=${index + 1}/${catchUpCandidates.size}")
                val info = resolveStreamInfo(
                    candidate,
                    pds.streamUrl,
                    pds.catchUpStartMs,
                    pds.catchUpEndMs,
                    pds::resolvePlaybackStreamInfo,
                )
                if (info == null) {
                    Log.w("PlayerVM", "catch-up candidate unresolved index=${index + 1}/${catchUpCandidates.size}")
                    continue
                }
                anyResolved = true
                val isLast = index == catchUpCandidates.lastIndex
                // On success, playback starts and the method returns, skipping the error report
                // below.
                if (pds.startPlayback(info, currentUris, isLastCandidate = isLast)) {
                    pds.log("Started catch-up candidate ${index + 1}/${catchUpCandidates.size}")
                    Log.i("PlayerVM", "catch-up candidate prepared index=${index + 1}/${catchUpCandidates.size}")
                    pds.player.play()
                    return
                }
                // This flag is set only when the final candidate resolved but failed to start, and
                // it suppresses the error report below.
                if (isLast) lastCandidateFailed = true
                Log.w("PlayerVM", "catch-up candidate failed index=${index + 1}/${catchUpCandidates.size}")
            }
            // Example: with three candidates, if the third resolves but fails to start, nothing is
            // reported here. If none resolve, anyResolved stays false and the fixed replay message
            // is shown.
            if (pds.isCatchUpActive(null, currentUris) && !lastCandidateFailed) {
                // The error already in uiState is reused only when some candidate resolved; if it
                // is null, the fixed text is used.
                val message = (if (anyResolved) pds.uiState.value.errorMessage else null)
                    ?: "Replay is unavailable for the selected program right now."
                pds.showError(message)
                val source = PlaybackSource.CATCH_UP
                pds.reportPlaybackFailure(message, source, pds.retryActionFor(source))
            }
        }

        fun postIfResumed(
            navController: NavController,
            key: String,
            action: NavOptionsBuilder.() -> Unit,
        ): Boolean {
            val backStackEntry = navController.currentBackStackEntry
            // Returns true only when navigate was actually issued.
            val resumed = backStackEntry != null && backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (resumed) {
                navController.navigate(key, action)
                return true
            }
            return false
        }

        fun postIfResumedSimple(navController: NavHostController, key: String) {
            // launchSingleTop avoids stacking a second copy when the destination is already on
            // top.
            postIfResumed(navController, key) { launchSingleTop = true }
        }

        fun publishPlayerRequest(navController: NavController, request: PlayerRequest) {
            val backStackEntry = navController.currentBackStackEntry
            val resumed = backStackEntry != null && backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            if (resumed) {
                // The request is stored on the entry being left, under "player_request", before
                // navigating; when not resumed, nothing is stored.
                navController.currentBackStackEntry?.savedStateHandle?.set("player_request", request)
                navController.navigate("player") { launchSingleTop = true }
            }
        }

        fun navigateIfNotCurrent(navController: NavHostController, route: String) {
            val backStackEntry = navController.currentBackStackEntry ?: return
            if (!backStackEntry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            val currentRoute = backStackEntry.destination.route
            // Example: for route "settings", a current route of "settings?tab=2" counts as
            // current, so no navigation happens, but "settingsx" does not count as current.
            val notCurrent = currentRoute != route &&
                (currentRoute == null || !currentRoute.startsWith("$route?"))
            if (notCurrent) {
                navController.navigate(route) {
                    // Popping to the start destination with saveState, then restoreState, swaps
                    // between top-level routes while keeping each one's back stack.
                    popUpTo(navController.graph.startDestinationId) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }

        private val SESSION_TOKEN_PARCEL_KEY = "android.support.v4.media.session.SESSION_TOKEN2"

        fun mimeTypeForUrl(url: String): String {
            val normalized = url.trim()
                .substringBefore("?")
                .substringBefore("#")
                .lowercase(Locale.ROOT)
            return when {
                normalized.endsWith(".m3u8") -> "application/x-mpegURL"
                normalized.endsWith(".ts") -> "video/mp2t"
                else -> "video/*"
            }
        }

        fun colorToRgba(color: Int): String {
            // Locale.US keeps the decimal separator a dot. Example: 0x80FF0000 formats as
            // "rgba(255,0,0,0.502)".
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                AndroidColor.red(color),
                AndroidColor.green(color),
                AndroidColor.blue(color),
                AndroidColor.alpha(color) / 255.0,
            )
        }

        suspend fun editPreferences(
            dataStore: DataStore<Preferences>,
            transform: suspend (MutablePreferences) -> Unit,
        ): Preferences = dataStore.updateData { it.toMutablePreferences().apply { transform(this) } }
    }
}
