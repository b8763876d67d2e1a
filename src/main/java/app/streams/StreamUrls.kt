package app.streams

import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.StreamType

/**
 * [url] with its file extension [from] replaced by [to] ("…/101.ts?x=1" -> "…/101.m3u8?x=1"); null
 * when the path does not end in ".[from]".
 */
fun replaceExtension(url: String, from: String, to: String): String? {
    val queryAt = url.indexOfAny(charArrayOf('?', '#')).let { if (it < 0) url.length else it }
    val path = url.substring(0, queryAt)
    if (!path.endsWith(".$from", ignoreCase = true)) return null
    return path.dropLast(from.length) + to + url.substring(queryAt)
}

/** The live MPEG-TS form of an HLS stream (the same address ending in .ts), or null when there is none. */
fun fallbackToLiveTs(info: StreamInfo): StreamInfo? =
    replaceExtension(info.url, "m3u8", "ts")?.let { info.copy(url = it, type = StreamType.TS, extension = "ts") }
