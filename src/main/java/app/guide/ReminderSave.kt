/*
 * Schedules a reminder for the given program through the view model's reminder manager, then
 * publishes the outcome as a ProgramReminderUiState in programFilterState.
 */
package app.guide

import com.evvonia.domain.model.Program

class ReminderSave(
    private val viewModel: LiveTvViewModel,
    private val providerId: Long,
    private val channelId: String,
    private val program: Program,
) {
    suspend fun run() {
        viewModel.programReminderManager
            .scheduleReminder(providerId, channelId, program.title, program.startTime)
            .also { scheduled ->
                viewModel.programFilterState.value = ProgramReminderUiState(
                    providerId = providerId,
                    channelId = channelId,
                    programTitle = program.title,
                    programStartTime = program.startTime,
                    isScheduled = scheduled,
                    isLoading = false,
                )
            }
    }
}
