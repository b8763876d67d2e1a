package app.status

/** How the start-up is going, as the welcome screen shows it (its title colour and text). */
enum class StartupPhase { Normal, Warning, Error }

/**
 * The welcome screen's status card: [phase] picks the title, [detail] is the line under it (blank:
 * none), [completed] of [total] steps fill the bar ([total] 0: an indeterminate bar), and
 * [stepLabel] names the step that runs.
 */
data class StartupStatus(
    val phase: StartupPhase,
    val detail: String,
    val completed: Int,
    val total: Int,
    val stepLabel: String,
)
