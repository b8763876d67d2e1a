package recording

import java.io.File
import java.io.InputStream

/**
 * The import source (singleton binding 59): makes the local copy of a playlist picked on the
 * device, as a new "m3u_<time>.m3u" file (the name M3uFileFilter keeps to).
 */
open class RemoteSource {
    open fun copyPlaylist(input: InputStream, directory: File): File {
        directory.mkdirs()
        var stamp = System.currentTimeMillis()
        var target = File(directory, "m3u_$stamp.m3u")
        while (target.exists()) target = File(directory, "m3u_${++stamp}.m3u")
        val partial = File(directory, target.name + ".part")
        partial.outputStream().use { input.copyTo(it) }
        if (!partial.renameTo(target)) {
            partial.delete()
            throw java.io.IOException("Could not store the playlist copy")
        }
        return target
    }
}
