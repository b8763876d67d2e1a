package recording

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.OkHttpClient

/** Writes a recording's bytes to its file (DI binding 16). */
class RecordingFileSink(val httpClient: OkHttpClient) {
    /**
     * Copies [input] into [file] until the stream ends, [until] (epoch ms) passes or [keepGoing]
     * answers false; reports the bytes written after each megabyte. Returns the bytes written.
     */
    suspend fun write(input: InputStream, file: File, until: Long, keepGoing: suspend () -> Boolean, onProgress: suspend (Long) -> Unit): Long {
        file.parentFile?.mkdirs()
        var written = 0L
        var reported = 0L
        FileOutputStream(file).use { out ->
            val buffer = ByteArray(64 * 1024)
            while (System.currentTimeMillis() < until && keepGoing()) {
                val read = input.read(buffer)
                if (read < 0) break
                out.write(buffer, 0, read)
                written += read
                if (written - reported >= 1_000_000) {
                    reported = written
                    onProgress(written)
                }
            }
        }
        return written
    }
}
