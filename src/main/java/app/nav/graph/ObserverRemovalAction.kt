/*
 * Runs on coroutine cancellation to unregister the observer stored in observerHolder from the
 * lifecycle; both kind values run the same removal. It reads the holder when it runs, so the
 * holder must already be filled or the lookup throws.
 */
package app.nav.graph

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref
import kotlin.jvm.functions.Function1

class ObserverRemovalAction(val lifecycle: Lifecycle, val observerHolder: Ref.ObjectRef<LifecycleEventObserver>, val kind: Int) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> { val lifecycleEventObserver = observerHolder.element ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized"); lifecycle.removeObserver(lifecycleEventObserver) }
            else -> { val lifecycleEventObserver = observerHolder.element ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized"); lifecycle.removeObserver(lifecycleEventObserver) }
        }
    return Unit
    }
}
