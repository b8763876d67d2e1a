package recording

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Provider entries that come from outside the app as text (DI binding 59, importing.TextImportSource):
 * what provider setup imports from a pasted or shared list. Provider setup keeps a playlist picked
 * on the device as its own local copy ([copyPlaylist]).
 */
interface RemoteSource {
    /** Copies [input] into [directory] as a new "m3u_<time>.m3u" file (the name M3uFileFilter keeps to). */
    fun copyPlaylist(input: InputStream, directory: File): File {
        directory.mkdirs()
        var stamp = System.currentTimeMillis()
        var target = File(directory, "m3u_$stamp.m3u")
        while (target.exists()) target = File(directory, "m3u_${++stamp}.m3u")
        val partial = File(directory, target.name + ".part")
        partial.outputStream().use { input.copyTo(it) }
        if (!partial.renameTo(target)) {
            partial.delete()
            throw IOException("Could not store the playlist copy")
        }
        return target
    }
}
