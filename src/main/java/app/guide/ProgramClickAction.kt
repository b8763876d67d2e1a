/*
 * Adapts a (Channel, Program) handler into a one-argument program callback by fixing the channel;
 * every kind forwards the same way.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

class ProgramClickAction(
    val channel: Channel,
    val kind: Int,
    val handler: (Channel, Program) -> Unit,
) : Function1<Program, Unit> {
    override fun invoke(program: Program) {
        when (kind) {
            0 -> handler(channel, program)
            else -> handler(channel, program)
        }
    }
}
