package mapper

import com.evvonia.data.local.entity.ChannelPreferenceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A row flow mapped to one of its values: kind 2 is a channel preference row's aspect ratio (null
 * while the channel has none).
 */
class MappedEntityFlow(val upstream: Flow<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { row ->
            when (kind) {
                2 -> collector.emit((row as ChannelPreferenceEntity?)?.aspectRatio)
                else -> throw IllegalArgumentException("MappedEntityFlow kind $kind")
            }
        }
    }
}
