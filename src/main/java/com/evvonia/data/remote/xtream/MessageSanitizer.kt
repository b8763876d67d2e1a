package com.evvonia.data.remote.xtream

/** Removes account credentials from URLs and messages before they are logged or shown. */
object MessageSanitizer {
    private val queryCredential = Regex("""(?i)\b(username|password|login|token|play_token)=[^&\s"']*""")
    private val pathCredential = Regex("""(?i)/(live|movie|series|timeshift)/[^/\s]+/[^/\s]+/""")

    fun sanitize(message: String): String =
        message
            .replace(queryCredential) { "${it.groupValues[1]}=***" }
            .replace(pathCredential) { "/${it.groupValues[1]}/***/***/" }
}
