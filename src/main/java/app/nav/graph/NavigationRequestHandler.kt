/*
 * Handles one pending navigation request once its back stack entry is resumed, then clears the
 * host's pending request if navigation actually took place. Without an entry it returns at once;
 * otherwise it suspends on a LifecycleResumeObserver, and ObserverRemovalAction unregisters that
 * observer if the wait is cancelled. A PlayerOutput is stored in the current entry's saved state
 * under "player_request" before navigating to "player". Other result types are turned into route
 * strings and passed to AppHelpers.postIfResumed. When no navigation happens, the pending request
 * stays set.
 */
package app.nav.graph

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.support.AppHelpers
import com.evvonia.app.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

@Suppress("UNCHECKED_CAST")
class NavigationRequestHandler(val backStackEntry: NavBackStackEntry?, val result: DownloadOutput?, val navController: NavController, val host: MainActivity) {
    suspend fun run() {
        // A null entry means there is nothing to wait on, so no request is handled.
        val backStackEntry2 = backStackEntry ?: return
        val lifecycle = backStackEntry2.lifecycle
        // Suspend until the entry reaches RESUMED before handling the request.
        if (lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) < 0) {
            suspendCancellableCoroutine<Unit> { cancellableContinuation ->
                val objectRef = Ref.ObjectRef<LifecycleEventObserver>()
                val lifecycleResumeObserver = LifecycleResumeObserver(lifecycle, objectRef, cancellableContinuation)
                // The holder is filled before addObserver because adding a lifecycle observer can
                // dispatch events to it at once, and the observer reads the holder to remove
                // itself.
                objectRef.element = lifecycleResumeObserver
                lifecycle.addObserver(lifecycleResumeObserver)
                // Cancelling the coroutine unregisters the observer, so a cancelled wait leaves
                // nothing attached to the lifecycle.
                cancellableContinuation.invokeOnCancellation(ObserverRemovalAction(lifecycle, objectRef, 0) as (Throwable?) -> Unit)
            }
        }
        val breadcrumb = host.navigationRequest
        if (result is PlayerOutput) {
            val mediaId = (result).request
            val currentEntry = navController.currentBackStackEntry
            // The player request is handled only while the current entry is resumed; otherwise
            // nothing is stored and the pending request is kept.
            if (currentEntry != null && currentEntry.lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
                val currentEntry2 = navController.currentBackStackEntry
                if (currentEntry2 != null) {
                    val handle: SavedStateHandle? = currentEntry2.savedStateHandle
                    if (handle != null) {
                        handle.set("player_request", mediaId)
                    }
                }
                navController.navigate("player", NavActionLambda(2) as NavOptionsBuilder.() -> Unit)
                breadcrumb.value = null
            }
        } else if (result is DownloadUiState) {
            val route = (result).target
            // Each target maps to a route string: for example, ProviderSetupRoute with null
            // providerId and null importUri gives "provider_setup?providerId=-1&importUri=".
            val route2: String = when (route) {
                RecurrenceSetter -> "home"
                DbStats -> "plugins"
                is ProviderSetupRoute -> {
                    val encoded: String = Uri.encode(route.importUri ?: "")
                    val concat = "provider_setup?providerId=" + (route.providerId ?: -1L) + "&importUri=" + encoded
                    concat
                }
                is MovieDetailRoute -> "movie_detail/" + route.movieId + "?returnRoute=" + Uri.encode(route.returnRoute ?: "")
                is SeriesDetailRoute -> "series_detail/" + route.seriesId + "?returnRoute=" + Uri.encode(route.returnRoute ?: "")
                else -> throw NoWhenBranchMatchedException()
            }
            // postIfResumed reports whether it navigated, and only then is the pending request
            // cleared.
            val posted = AppHelpers.postIfResumed(navController, route2, NavActionLambda(20) as NavOptionsBuilder.() -> Unit)
            if (posted) {
                breadcrumb.value = null
            }
        } else if (result is CrashReportShareAction) {
            // Import requests always open provider setup with providerId -1 and the encoded import
            // URI.
            val normalizedRoute = "provider_setup?providerId=-1&importUri=" + Uri.encode((result).importUri)
            val posted = AppHelpers.postIfResumed(navController, normalizedRoute, NavActionLambda(21) as NavOptionsBuilder.() -> Unit)
            if (posted) {
                breadcrumb.value = null
            }
        } else if (result is DecoderSelector) {
            val router = (result).backupUri
            // A blank backup URI opens plain settings; otherwise the URI is encoded into the
            // backupUri query argument.
            val route = if (router.isBlank()) "settings" else "settings?backupUri=" + Uri.encode(router)
            val posted = AppHelpers.postIfResumed(navController, route, NavActionLambda(22) as NavOptionsBuilder.() -> Unit)
            if (posted) {
                breadcrumb.value = null
            }
        } else if (result != null) {
            throw NoWhenBranchMatchedException()
        }
    }
}
