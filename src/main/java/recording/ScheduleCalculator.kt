package recording

import com.evvonia.domain.model.RecordingRecurrence

/** When a recording's next occurrence falls (DI binding 18). */
class ScheduleCalculator {
    /**
     * The first occurrence of [startMs]–[endMs] repeated by [recurrence] that has not ended at
     * [now]; null for a one-off that is over.
     */
    fun nextOccurrence(startMs: Long, endMs: Long, recurrence: RecordingRecurrence, now: Long): Pair<Long, Long>? {
        val step = when (recurrence) {
            RecordingRecurrence.NONE -> return if (endMs > now) startMs to endMs else null
            RecordingRecurrence.DAILY -> DAY
            RecordingRecurrence.WEEKLY -> 7 * DAY
        }
        if (endMs > now) return startMs to endMs
        val periods = (now - endMs) / step + 1
        return (startMs + periods * step) to (endMs + periods * step)
    }

    companion object {
        const val DAY = 24L * 60 * 60 * 1000
    }
}
