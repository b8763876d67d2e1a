/*
 * Suspend callback that writes each reported segment's persistent byte count, start and end times,
 * and segment count into the run's database row, stamped with the current time.
 */
package app.download

import app.recording.RecordingSegment
import com.evvonia.data.local.entity.RecordingRunEntity

internal class RecordingRunUpdate2(
    private val manager: RecordingManager,
    private val entity: RecordingRunEntity,
) : suspend (RecordingSegment) -> Unit {
    override suspend operator fun invoke(segment: RecordingSegment) {
        manager.runDao.updateProgress(
            id = entity.id,
            bytes = segment.persistentBytes,
            start = segment.startMs,
            segments = segment.segmentCount,
            end = segment.endMs,
            updatedAt = System.currentTimeMillis(),
        )
    }
}
