/*
 * Immutable UI state for a reminder on one program. A program is identified by provider, channel,
 * title and start time, and the state adds isScheduled and isLoading flags. The defaults describe
 * an empty, unscheduled, idle state. copy, equals, hashCode and toString are written by hand, so a
 * new field has to be added to each of them.
 */
package app.guide

class ProgramReminderUiState(
    @JvmField val providerId: Long = 0L,
    @JvmField val channelId: String = "",
    @JvmField val programTitle: String = "",
    @JvmField val programStartTime: Long = 0L,
    @JvmField val isScheduled: Boolean = false,
    @JvmField val isLoading: Boolean = false,
) {
    /**
     * Tests only the four identifying fields and ignores isScheduled and isLoading, so a loading
     * state and a finished state for the same program both match.
     */
    fun matches(providerId: Long, programStartTime: Long, channelId: String, programTitle: String) =
        this.providerId == providerId && this.channelId == channelId && this.programTitle == programTitle && this.programStartTime == programStartTime

    // Keeps the current isScheduled flag and marks the state as loading.
    fun scheduled(
        providerId: Long,
        channelId: String,
        programTitle: String,
        programStartTime: Long,
    ) = ProgramReminderUiState(
        providerId = providerId,
        channelId = channelId,
        programTitle = programTitle,
        programStartTime = programStartTime,
        isScheduled = isScheduled,
        isLoading = true,
    )

    /**
     * Each argument defaults to the current value, so copy(isLoading = false) changes just that
     * flag and keeps everything else.
     */
    fun copy(
        providerId: Long = this.providerId,
        channelId: String = this.channelId,
        programTitle: String = this.programTitle,
        programStartTime: Long = this.programStartTime,
        isScheduled: Boolean = this.isScheduled,
        isLoading: Boolean = this.isLoading,
    ) = ProgramReminderUiState(providerId, channelId, programTitle, programStartTime, isScheduled, isLoading)

    /**
     * Compares all six fields, unlike matches, so two states that differ only in a flag are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is ProgramReminderUiState && (providerId == other.providerId && channelId == other.channelId && programTitle == other.programTitle && programStartTime == other.programStartTime && isScheduled == other.isScheduled && isLoading == other.isLoading))
    }

    /**
     * Folds the same six fields that equals compares, in declaration order with multiplier 31, so
     * equal states always get equal hashes.
     */
    override fun hashCode(): Int {
        return ((((((providerId.hashCode() * 31) + channelId.hashCode()) * 31 + programTitle.hashCode()) * 31 + programStartTime.hashCode()) * 31 + isScheduled.hashCode()) * 31) + isLoading.hashCode()
    }

    override fun toString(): String {
        return "ProgramReminderUiState(providerId=$providerId, channelId=$channelId, programTitle=$programTitle, programStartTime=$programStartTime, isScheduled=$isScheduled, isLoading=$isLoading)"
    }
}
