/*
 * Collects the view model's settings flow through transformLatest, so each new settings value
 * cancels the transform still running for the previous one, and hands results to one collector
 * that shares a fresh counter and state holder.
 */
package app.playback2

import app.navigation.ViewModelFlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.transformLatest
import kotlin.jvm.internal.Ref

/** Transforms the latest settings values and collects them with shared state holders. */
@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun CoroutineScope.offsetCollectCoroutine(viewModel: PlayerViewModel) {
        val counter = Ref.IntRef()
        val state = Ref.ObjectRef<Any>()
        viewModel.settingsFlow.transformLatest(PlayerFlowTransform(3, 4, null))
            .collect(ViewModelFlowCollector(viewModel, counter, state, 6))
    }
