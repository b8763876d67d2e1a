/*
 * Describes how one scheduled recording was handled on import, with an optional reason for that
 * disposition.
 */
package app.recording

import com.evvonia.domain.model.RecordingRecurrence

data class RecordingScheduleImportOutcome(
    val channelName: String,
    val programTitle: String?,
    val scheduledStartMs: Long,
    val scheduledEndMs: Long,
    val recurrence: RecordingRecurrence,
    val disposition: ImportDisposition,
    val reason: String?,
)
