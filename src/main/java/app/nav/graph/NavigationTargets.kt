package app.nav.graph

import app.navigation.PlayerRequest

/**
 * A screen the activity is asked to open (NavigationRequestHandler turns each into its route):
 * the landing screen, plugins, provider setup, a movie or a series.
 */
sealed class RetentionContinuation

/** Opens "home". */
data object RecurrenceSetter : RetentionContinuation()

/** Opens "plugins". */
data object DbStats : RetentionContinuation()

data class SeriesDetailRoute(
    val seriesId: Long,
    val returnRoute: String?,
) : RetentionContinuation()

/**
 * A navigation request the activity holds until the current screen is resumed
 * (MainActivity.navigationRequest; NavigationRequestHandler): play something, open a screen,
 * import a playlist, restore a backup.
 */
sealed class DownloadOutput

/** Play [request] ("player", the request handed over in the SavedStateHandle). */
data class PlayerOutput(val request: PlayerRequest) : DownloadOutput()

/** Open the screen [target] names. */
data class DownloadUiState(val target: RetentionContinuation) : DownloadOutput()

/** Import the playlist at [importUri] in provider setup. */
data class CrashReportShareAction(val importUri: String) : DownloadOutput()

/** Restore the backup at [backupUri] in settings (blank: just open settings). */
data class DecoderSelector(val backupUri: String) : DownloadOutput()
