/*
 * Wraps a stream so that reading past a byte limit throws DownloadFailure, tagged with the
 * endpoint's hint. A null limit only counts bytes.
 */
package com.evvonia.data.remote.xtream

import java.io.InputStream

// Counts the bytes read from the delegate and fails once maxAllowedBytes is exceeded.
class LimitedInputStream(
    private val delegate: InputStream,
    private val descriptor: EndpointDescriptor,
    private val maxAllowedBytes: Long?,
) : InputStream() {
    /**
     * Running total shared by both read overloads; it only grows.
     */
    private var totalBytesRead: Long = 0L

    override fun read(): Int {
        val value = delegate.read()
        if (value != -1) {
            addBytesRead(1L)
        }
        return value
    }

    override fun read(
        b: ByteArray,
        off: Int,
        len: Int,
    ): Int {
        val bytesRead = delegate.read(b, off, len)
        // The positive check keeps end of stream (-1) and zero-length reads from changing the
        // count.
        if (bytesRead > 0) {
            addBytesRead(bytesRead.toLong())
        }
        return bytesRead
    }

    fun addBytesRead(count: Long) {
        totalBytesRead += count
        // The check is strict: with a limit of 100, reading exactly 100 bytes passes and the 101st
        // byte throws, after it is already in the caller's buffer.
        if (maxAllowedBytes != null && totalBytesRead > maxAllowedBytes) {
            throw DownloadFailure(totalBytesRead, maxAllowedBytes, descriptor.hint)
        }
    }

    override fun close() {
        delegate.close()
    }
}
