/*
 * Copies each chunk read from source into editor's buffer and emits its complete segments as it
 * goes. Reaching end of stream closes editor, while a read error, or a close that NetUtil.discard
 * does not report as drained, aborts onFinished. The finished flag makes sure that at most one of
 * those two endings runs.
 */
package app.io

import cache.CacheRequest
import net.NetUtil
import stream.BufferedDataSource
import stream.DataSource
import stream.DecoderSelector
import stream.SegmentBuffer
import java.io.IOException

internal class CompletionSource(
    private val source: BufferedDataSource,
    private val onFinished: CacheRequest,
    private val editor: DecoderSelector,
) : DataSource {
    private var finished = false

    override fun read(sink: SegmentBuffer, byteCount: Long): Long {
        val elapsed = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!finished) {
                finished = true
                onFinished.abort()
            }
            throw e
        }
        if (elapsed == -1L) {
            if (!finished) {
                finished = true
                editor.close()
            }
            return -1L
        }
        // The bytes just read sit at the tail of sink, so the copy starts at sink.size - elapsed;
        // with size 100 and elapsed 30 it copies offsets 70 to 99.
        sink.copyTo(editor.buffer, sink.size - elapsed, elapsed)
        editor.emitCompleteSegments()
        return elapsed
    }

    override fun timeout() = source.timeout()

    override fun close() {
        if (
            !finished &&
            !NetUtil.discard(this)
        ) {
            finished = true
            onFinished.abort()
        }
        source.close()
    }
}
