/*
 * For each provider, in map insertion order, clears the stored programs for that provider and
 * syncTime and then inserts the new ones. Every inserted entity is stamped with syncTime as its
 * updatedAt.
 */
package app.sync

import app.channel.toEntity
import com.evvonia.domain.model.Program
import java.util.LinkedHashMap

/**
 * Replaces the stored programs for each key of [programsByProvider].
 */
internal class ProgramRefresher(
    private val programsByProvider: LinkedHashMap<String, List<Program>>,
    private val programStore: ApiRepository,
    private val syncTime: Long,
) {
    suspend fun refresh() {
        programsByProvider.forEach { (providerId, programs) ->
            programStore.virtualGroupRepository.clearProgramsForProvider(syncTime, providerId)
            programStore.virtualGroupRepository.insertPrograms(
                programs.map { it.toEntity().copy(updatedAt = syncTime) },
            )
        }
    }
}
