/*
 * Uses title-based recording when record is true, otherwise program-based recording with a
 * five-minute pre-roll, and in both cases then calls recordRecentProgram with the channel and
 * program.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

internal suspend fun programRecordCoroutine(
    record: Boolean,
    viewModel: GuideViewModel,
    position: Long,
    extra: String?,
    program: Program,
    channel: Channel,
) {
    if (record) {
        viewModel.programReminderManager.recordByTitle(position, extra, program.title, program.startTime)
    } else {
        viewModel.programReminderManager.recordByProgram(position, extra, channel.name, program, preRollMinutes = 5)
    }
    viewModel.recordRecentProgram(channel, program)
}
