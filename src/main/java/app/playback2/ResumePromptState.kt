/*
 * Resume prompt flag, position and title; the defaults describe a hidden prompt.
 */
package app.playback2

data class ResumePromptState(
    val show: Boolean = false,
    val positionMs: Long = 0L,
    val title: String = ""
)
