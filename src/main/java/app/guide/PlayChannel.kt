package app.guide

import com.evvonia.domain.model.Channel

/**
 * A CategoryAction carrying a channel and the returnRoute string used with it.
 */
internal data class PlayChannel(
    val channel: Channel,
    val returnRoute: String
) : CategoryAction
