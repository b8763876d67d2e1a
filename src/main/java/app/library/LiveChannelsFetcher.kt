/*
 * Forwards one flow, chosen by mode, into a collector. Mode 0 forwards the observed flow for the
 * pending entries. Any other mode reads pending as combined profile members and forwards the flow
 * built from their enabled providers.
 */
package app.library

import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class LiveChannelsFetcher(
    private val mode: Int,
    private val source: android.support.v4.media.session.o_2
) {

    suspend operator fun invoke(upstream: FlowCollector<Any?>, pending: List<*>) {
        when (mode) {
            0 -> {
                // An empty list skips the source call but still emits one empty list, so
                // downstream gets a value.
                val flow: Flow<Any?> = if (pending.isEmpty()) {
                    flowOf(emptyList<Any?>())
                } else {
                    source.o.observeAll(pending)
                }
                // emitAll suspends until the chosen flow completes.
                upstream.emitAll(flow)
            }

            else -> {
                // Live content of the providers behind the enabled profile members
                @Suppress("UNCHECKED_CAST")
                val memberIds = (pending as List<CombinedM3uProfileMember>)
                    .filter { it.enabled }
                    .map { it.providerId }
                // The unchecked cast fails with ClassCastException inside filter if an element is
                // not a CombinedM3uProfileMember.
                val favorites = source.I(memberIds, ContentType.LIVE)
                upstream.emitAll(favorites)
            }
        }
    }
}
