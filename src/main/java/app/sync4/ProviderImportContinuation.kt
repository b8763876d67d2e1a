/*
 * Finishes a provider import once the onboarding state reports completion without an error. It
 * first shows a toast about background work, then runs the given import function with an adjusted
 * set of local file URLs. Next it waits for the lifecycle to reach RESUMED, and only then calls
 * onFinished.
 */
package app.sync4

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

internal suspend fun ProviderImportContinuation(
    providerState: OnboardingUiState,
    context: Context,
    providerName: String,
    importFunction: suspend (File, Set<String>, Int) -> Unit,
    file: File,
    lifecycle: Lifecycle,
    onFinished: () -> Unit,
    localUrls: Set<String>
) {
    // No completion, or an error, ends the function early, so neither the import function nor
    // onFinished runs.
    if (providerState.completion == OnboardingCompletion.NONE) {
        return
    }
    if (providerState.error != null) {
        return
    }
    // A background sync id takes priority: in that case the live-TV toast is skipped even when
    // liveTvDownloading is set.
    if (providerState.backgroundSyncId != null) {
        Toast.makeText(context, "Provider saved. Sync will resume in background.", Toast.LENGTH_LONG).show()
    } else {
        if (providerState.liveTvDownloading) {
            Toast
                .makeText(
                    context,
                    "Movies and Series are ready. Live TV is still downloading in the background.",
                    Toast.LENGTH_LONG
                ).show()
        }
    }
    val currentM3uSuccessUrl = providerState.m3uUrl?.takeIf { it.startsWith("file://") }
    val providerName = providerName.takeIf { it.startsWith("file://") }
    // Keep the newly selected local file and drop the previous one it replaces.
    importFunction(
        file,
        localUrls
            .filterNot { it == currentM3uSuccessUrl && currentM3uSuccessUrl != providerName }
            .let { urls ->
                providerName?.let { urls + it } ?: urls
            }
            .toSet(),
        20
    )
    // Wait until the lifecycle is resumed before finishing.
    if (lifecycle.currentState < Lifecycle.State.RESUMED) {
        // Suspends until ON_RESUME arrives. The observer is lateinit so its own lambda can
        // unregister it before resuming the coroutine.
        suspendCancellableCoroutine<Unit> { continuation ->
            lateinit var observer: LifecycleEventObserver
            observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    lifecycle.removeObserver(observer)
                    continuation.resume(Unit)
                }
            }
            lifecycle.addObserver(observer)
            // If the coroutine is cancelled while waiting, the observer is removed, and onFinished
            // is never reached.
            continuation.invokeOnCancellation { lifecycle.removeObserver(observer) }
        }
    }
    onFinished()
}
