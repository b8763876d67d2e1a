// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync5

import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Result
import data.ActivateProviderBlock
import app.library.flow.RepositoryScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Activates a provider, switches the live source to it, refreshes guide, channels and TV input,
 * then either starts a sync (when the last one is missing or stale) or reports the connection.
 */
class ProviderActivationLambda(
    val viewModel: SyncViewModel,
    val providerId: Long,
    val scope: CoroutineScope,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Holds the looked-up provider across suspensions, because the final step needs its name and
     * last sync time after several other calls.
     */
    var provider: Provider? = null

    /**
     * Holds the current step. Steps 0 to 6 each make one call, and step 7 decides between syncing
     * and reporting.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        // Rejecting labels outside 0..7 means the else branch only ever runs as step 7.
        if (label !in 0..7) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Each step stores the next label before suspending, so a resume continues with the following step
        var value: Any? = result.getOrThrow()
        // A call that returns without suspending leaves its result in value and loops straight
        // into the next step. A suspended call resumes through the result parameter instead.
        while (true) {
            when (label) {
                0 -> {
                    label = 1
                    value = viewModel.apiRepository.getProvider(providerId, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                1 -> {
                    // A null provider ends the run with a status message, before any activation or
                    // source change happens.
                    val found = value as Provider?
                    if (found == null) {
                        viewModel.uiState.update {
                            it.copy(statusMessage = "Could not activate provider: provider not found")
                        }
                        return Unit
                    }
                    provider = found
                    label = 2
                    // Only a domain Result.Error stops the flow in step 2. Any other returned
                    // value counts as success.
                    value = viewModel.apiRepository.activateProvider(providerId, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                2 -> {
                    val activation = value
                    if (activation is Result.Error) {
                        val message = activation.message
                        viewModel.uiState.update {
                            it.copy(statusMessage = "Could not activate provider: $message")
                        }
                        return Unit
                    }
                    // Step 3 is reached only after activation succeeded. It runs
                    // ActivateProviderBlock on the sync repository's context, and its result is
                    // ignored.
                    label = 3
                    val switchContext: suspend () -> Any? = {
                        withContext(
                            RepositoryScope.scopeOf(viewModel.syncRepository.context),
                            ActivateProviderBlock(providerId, null) as suspend CoroutineScope.() -> Any?
                        )
                    }
                    if (switchContext.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                3 -> {
                    label = 4
                    val source = ActiveLiveSource.ProviderSource(providerId)
                    // Marks the activated provider as the live source before the guide, channels
                    // and TV input are refreshed.
                    if (viewModel.liveSourceRepository.setActiveSource(source, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                4 -> {
                    label = 5
                    if (viewModel.epgRefresher.refreshGuide(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                5 -> {
                    label = 6
                    // Refreshes the channels with the flag set to true, after the guide refresh in
                    // step 4 has completed.
                    if (viewModel.channelRefresher.refresh(true, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                6 -> {
                    label = 7
                    if (viewModel.tvInputSync.syncTvInput(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                else -> {
                    // Non-null here, because step 1 either stored the provider or returned early.
                    val current = provider!!
                    val lastSyncedAt = current.lastSyncedAt
                    if (lastSyncedAt <= 0L ||
                        System.currentTimeMillis() - lastSyncedAt >= SyncViewModel.SYNC_INTERVAL_MS
                    ) {
                        val status = "Refreshing ${current.name}..."
                        // Starts the sync as a separate coroutine in the given scope, so this
                        // lambda finishes without waiting for it. The "Refreshing" text is passed
                        // along to that sync, and no connected message is set here.
                        scope.launch(
                            block = SyncProviderLambda(
                                viewModel, providerId, SyncMode.SYNC_NOW, status, null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                        return Unit
                    }
                    // Reached only when the last sync is recent enough.
                    viewModel.uiState.update {
                        it.copy(statusMessage = "Connected to ${current.name}")
                    }
                    return Unit
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Builds a fresh instance with label 0 and no stored provider, so every invocation repeats
        // all the steps from the lookup onward.
        return ProviderActivationLambda(
            viewModel, providerId, scope,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(value: CoroutineScope, completion: Continuation<Any?>): Any? {
        // The scope argument is not used. The lambda starts with a successful Unit, which step 0
        // only checks for failure before it overwrites the value.
        return (create(value, completion) as ProviderActivationLambda)
            .invokeSuspend(kotlin.Result.success(Unit))
    }
}
