package ui.launcher

/** How handing a stream to an external player app went (app.playback2.ExternalPlayerLauncher). */
sealed class ExternalPlayerLaunchResult {
    data class Launched(val url: String, val mimeType: String) : ExternalPlayerLaunchResult()
    data class InvalidUrl(val url: String) : ExternalPlayerLaunchResult()
    data class NoHandler(val url: String) : ExternalPlayerLaunchResult()
    data class Failed(val url: String, val message: String) : ExternalPlayerLaunchResult()
}
