// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync5

import data.ForceSyncBlock
import app.library.flow.RepositoryScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/** Runs the force-sync block on the preferences repository's context. */
class ForceSyncSuspendLambda(
    val viewModel: MainViewModel,
    val userInitiated: Boolean,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Resume point: 0 before the context switch starts and 1 after it has finished; any other
     * value makes invokeSuspend throw.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows a failure delivered on first entry, so a failed start never runs the
                // force-sync block.
                result.getOrThrow()
                // Set before starting, so that if the switch suspends and later resumes this
                // object, invokeSuspend enters branch 1 instead of starting the block again.
                label = 1
                // Resumes this lambda with label 1 if the context switch suspends
                val switchContext: suspend () -> Any? = {
                    withContext(
                        RepositoryScope.scopeOf(viewModel.preferencesRepository.context),
                        ForceSyncBlock(userInitiated, null) as suspend CoroutineScope.() -> Any?
                    )
                }
                // Runs the lambda directly on this continuation without dispatching; if it
                // finishes without suspending, control falls through to return Unit.
                if (switchContext.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // After resumption, rethrows any exception from the force-sync block so that it
            // reaches the completion; the block's own value is discarded.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each run gets a fresh instance whose label is 0, so the same lambda can be invoked more
        // than once without sharing its progress.
        return ForceSyncSuspendLambda(
            viewModel,
            userInitiated,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(value: CoroutineScope, completion: Continuation<Any?>): Any? {
        // The scope argument is not used; the new instance starts with a successful Unit, which
        // branch 0 only checks for failure.
        return (create(value, completion) as ForceSyncSuspendLambda).invokeSuspend(Result.success(Unit))
    }
}
