/*
 * Adapts a (Channel, Program, Boolean) handler into a one-argument program callback, fixing the
 * channel and the enabled flag at construction.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

class ProgramFlagAction(
    val channel: Channel,
    val enabled: Boolean,
    val kind: Int,
    val handler: (Channel, Program, Boolean) -> Unit,
) : Function1<Program, Unit> {
    override fun invoke(program: Program) {
        when (kind) {
            0 -> handler(channel, program, enabled)
            else -> handler(channel, program, enabled)
        }
    }
}
