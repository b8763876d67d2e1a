package app.guide

import androidx.compose.runtime.Composer

/** The time the guide's lowered composables compare programmes with (ProgramCellContent). */
object GuideClock {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun currentTimeMillis(composer: Composer): Long = System.currentTimeMillis()
}
