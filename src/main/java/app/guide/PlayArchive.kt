package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/**
 * A CategoryAction carrying a channel, a program and the returnRoute string.
 */
internal data class PlayArchive(
    val channel: Channel,
    val program: Program,
    val returnRoute: String
) : CategoryAction
