/*
 * Wraps a stream and counts the bytes actually returned. Every read throws IOException once the
 * count has reached 200 MB.
 */
package app.sync

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

// 200 MB
private const val MAX_RESPONSE_BYTES = 209_715_200L

/** Counts the bytes read and fails once the limit has been reached. */
class SizeLimitedInputStream(
    stream: InputStream,
    val mode: Int,
) : FilterInputStream(stream) {
    var bytesRead = 0L

    override fun read(): Int {
        if (bytesRead >= MAX_RESPONSE_BYTES) throw IOException("EPG response too large (>200 MB)")
        return super.read().also { if (it >= 0) bytesRead++ }
    }

    override fun read(
        buffer: ByteArray,
        offset: Int,
        length: Int,
    ): Int {
        // The limit is checked before reading, so a single read can pass it by up to one buffer.
        // The next call then throws.
        if (bytesRead >= MAX_RESPONSE_BYTES) throw IOException("EPG response too large (>200 MB)")
        return super.read(buffer, offset, length).also { if (it > 0) bytesRead += it }
    }
}
