/*
 * Collector block that emits one zero count; same body as ZeroCountEmitterOne.
 */
package app.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal val ZeroCountEmitterThree: suspend FlowCollector<Int>.() -> Unit = {
    emit(0)
}
