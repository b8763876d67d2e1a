package app.sync

import app.mapper.toDomain
import com.evvonia.data.local.entity.EpgSourceEntity
import kotlinx.coroutines.flow.FlowCollector

/** Hands the EPG source rows on as domain EPG sources ([kind] 1, the only one built). */
@Suppress("UNUSED_PARAMETER")
class FtsSearchBlock(private val collector: FlowCollector<Any?>, kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = collector.emit((value as List<EpgSourceEntity>).map { it.toDomain() })
}
