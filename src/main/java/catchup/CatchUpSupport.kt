package catchup

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/** Whether a programme can be played again from the provider's archive (catch-up). */
object CatchUpSupport {
    private const val DAY_MS = 86_400_000L

    /**
     * A programme that has ended by [now], on a channel the provider archives, that started within
     * the channel's archive days.
     */
    @JvmStatic
    fun isAvailable(channel: Channel, program: Program, now: Long): Boolean =
        channel.catchUpSupported && channel.catchUpDays > 0 &&
            program.endTime <= now && program.startTime >= now - channel.catchUpDays * DAY_MS
}
