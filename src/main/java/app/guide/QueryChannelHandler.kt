/*
 * Adapts one Function1 to two callbacks: for kind 0 it casts the argument to a String query, for
 * any other kind to a Channel. In both cases it passes the value to onSelect first, then calls
 * onGoToChannel.
 */
package app.guide

import com.evvonia.domain.model.Channel

// ════════════════ Lambda classes ════════════════

internal class QueryChannelHandler(
    val kind: Int, private val onGoToChannel: () -> Unit, private val onSelect: (Any?) -> Unit,
) : Function1<Any?, Unit> {
    // kind 0 handles a submitted query, any other kind a selected channel
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val submittedQuery = value as String
                onSelect(submittedQuery)
                onGoToChannel()
            }
            else -> {
                val channel = value as Channel
                onSelect(channel)
                onGoToChannel()
            }
        }
    }
}
