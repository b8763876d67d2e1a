package prefs

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Provider setup's device side (singleton binding 62): where local playlist copies live and how a
 * picked document is opened.
 */
open class PrefsStore(val context: Context) {
    /** The folder of the local playlist copies (m3u_*.m3u). */
    open val playlistDirectory: File get() = File(context.filesDir, "playlists")

    /** Opens a picked document (content://) or a local file (file://). */
    open fun openInput(uri: String): InputStream {
        val parsed = Uri.parse(uri)
        return context.contentResolver.openInputStream(parsed) ?: throw FileNotFoundException(uri)
    }
}
