package app.media

import java.util.Locale

/** The MIME type of a stream, guessed from its address's extension (the external player's hand-off). */
object MediaTypes {
    private val byExtension = mapOf(
        "ts" to "video/mp2t", "mp4" to "video/mp4", "m4v" to "video/mp4", "mkv" to "video/x-matroska",
        "webm" to "video/webm", "avi" to "video/x-msvideo", "mov" to "video/quicktime",
    )

    /** A video type of [url]'s extension (its query aside), else any video type. */
    @JvmStatic
    fun guessMimeType(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)
        return byExtension[extension] ?: "video/*"
    }
}
