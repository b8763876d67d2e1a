package worker

import catchup.CatchUpSupport
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/** Which programmes the guide can play: the one on air now, or a past one kept in the archive. */
object CloseHelper {
    @JvmStatic
    fun isPlayable(channel: Channel, program: Program, now: Long): Boolean =
        (program.startTime <= now && now < program.endTime) || CatchUpSupport.isAvailable(channel, program, now)
}
