package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program

/**
 * A CategoryAction carrying a Channel and a Program, and data class equality compares both.
 */
internal data class OpenProgram(val channel: Channel, val program: Program) : CategoryAction
