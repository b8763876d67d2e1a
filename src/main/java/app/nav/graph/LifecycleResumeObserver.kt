/*
 * Resumes a suspended coroutine once a lifecycle is at least RESUMED, or cancels it if the
 * lifecycle reaches DESTROYED first, and in both cases unregisters itself. It finds its own
 * registration through the shared observerHolder, so the caller must fill that holder before
 * adding the observer or the lookup throws.
 */
package app.nav.graph

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class LifecycleResumeObserver(val lifecycle: Lifecycle, val observerHolder: Ref.ObjectRef<LifecycleEventObserver>, val continuation: CancellableContinuation<Unit>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The test reads the lifecycle's current state rather than the event, so any event seen
        // while the lifecycle is resumed completes the wait.
        if (lifecycle.currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
            val lifecycleEventObserver = observerHolder.element
                ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            lifecycle.removeObserver(lifecycleEventObserver)
            // A continuation that was already cancelled or completed is left alone, so the
            // observer is removed without resuming it twice.
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        } else if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            val lifecycleEventObserver = observerHolder.element
                ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            lifecycle.removeObserver(lifecycleEventObserver)
            continuation.cancel()
        }
    }
}
