/*
 * M3uParser reads playlist text line by line. It holds the latest #EXTINF attributes, the #EXTGRP
 * group and the #EXTVLCOPT user agent and headers until a URL line turns them into an M3uEntry,
 * then clears them. M3uPlaylist keeps the entries in file order with the guide address. channels()
 * numbers entries by their 1-based position before filtering, unless tvg-chno gives a number. So
 * with classifyVod, a live third entry still gets stream id 3 when the second entry is a movie.
 */
package parser

import com.evvonia.domain.model.Channel
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/** One playlist entry: the #EXTINF attributes, its #EXTVLCOPT options and its URL. */
data class M3uEntry(
    val name: String,
    val url: String,
    val tvgId: String?,
    val tvgName: String?,
    val tvgLogo: String?,
    val groupTitle: String?,
    val tvgChno: Int?,
    val catchup: String?,
    val catchupDays: Int,
    val catchupSource: String?,
    val userAgent: String?,
    val headers: Map<String, String>,
) {
    /** An Xtream-style movie or episode URL (…/movie/… or …/series/…) rather than a live stream. */
    val isVod: Boolean
        get() = url.contains("/movie/") || url.contains("/series/")

    /** The entry as a live channel; [streamId] is its place in the playlist. */
    fun toChannel(providerId: Long, streamId: Long): Channel =
        Channel(
            id = 0L,
            providerId = providerId,
            name = name,
            streamUrl = url,
            streamId = streamId,
            number = tvgChno ?: streamId.toInt(),
            logoUrl = tvgLogo,
            categoryName = groupTitle,
            epgChannelId = tvgId,
        )
}

/** A playlist: its guide address (url-tvg / x-tvg-url) and entries in order. */
data class M3uPlaylist(
    val epgUrl: String?,
    val entries: List<M3uEntry>,
) {
    /**
     * The live entries as channels, numbered by their place in the playlist. With
     * [classifyVod], movie and series URLs are left out (they belong to the VOD library).
     */
    fun channels(providerId: Long, classifyVod: Boolean = false): List<Channel> =
        entries.withIndex()
            .filter { !classifyVod || !it.value.isVod }
            .map { (index, entry) -> entry.toChannel(providerId, index + 1L) }
}

/** Reads M3U / M3U8 playlists (#EXTM3U with #EXTINF attributes, as IPTV providers write them). */
class M3uParser {
    /**
     * The reader is closed by use only after parse has walked every line, because the other
     * overload consumes the sequence eagerly.
     */
    fun parse(input: InputStream): M3uPlaylist =
        BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8)).use { parse(it.lineSequence()) }

    fun parse(lines: Sequence<String>): M3uPlaylist {
        var epgUrl: String? = null
        val entries = mutableListOf<M3uEntry>()
        var info: Pair<Map<String, String>, String>? = null
        var group: String? = null
        var userAgent: String? = null
        val headers = LinkedHashMap<String, String>()
        for (raw in lines) {
            // Removing a byte-order mark lets a first line that starts with one still match
            // #EXTM3U.
            val line = raw.trim().removePrefix("\uFEFF")
            when {
                line.isEmpty() -> Unit
                line.startsWith("#EXTM3U") -> {
                    val attributes = attributes(line)
                    // url-tvg is preferred over x-tvg-url. A later header that has neither keeps
                    // the address already found.
                    epgUrl = attributes["url-tvg"] ?: attributes["x-tvg-url"] ?: epgUrl
                }
                // Options are reset here, so an #EXTGRP or #EXTVLCOPT written before the #EXTINF
                // is lost. They take effect only between the #EXTINF and its URL.
                line.startsWith("#EXTINF") -> {
                    info = extinf(line)
                    group = null
                    userAgent = null
                    headers.clear()
                }
                line.startsWith("#EXTGRP:") -> group = line.substringAfter(':').trim().ifEmpty { null }
                line.startsWith("#EXTVLCOPT:") -> {
                    val option = line.substringAfter(':')
                    // Keys match in any case. A line without '=' gives an empty value, and unknown
                    // options are ignored.
                    val key = option.substringBefore('=').trim().lowercase()
                    val value = option.substringAfter('=', "").trim()
                    when (key) {
                        "http-user-agent" -> userAgent = value
                        "http-referrer", "http-referer" -> headers["Referer"] = value
                        "http-origin" -> headers["Origin"] = value
                    }
                }
                // Other tags and comments fall through here, after the tags handled above.
                line.startsWith("#") -> Unit
                else -> {
                    val (attributes, title) = info ?: (emptyMap<String, String>() to "")
                    // The #EXTVLCOPT user agent beats the user-agent attribute, and group-title
                    // beats #EXTGRP. The headers are copied because the shared map is cleared
                    // next.
                    entries += M3uEntry(
                        name = title.ifBlank { attributes["tvg-name"] ?: line.substringAfterLast('/') },
                        url = line,
                        tvgId = attributes["tvg-id"]?.ifBlank { null },
                        tvgName = attributes["tvg-name"]?.ifBlank { null },
                        tvgLogo = attributes["tvg-logo"]?.ifBlank { null },
                        groupTitle = attributes["group-title"]?.ifBlank { null } ?: group,
                        tvgChno = attributes["tvg-chno"]?.trim()?.toIntOrNull(),
                        catchup = attributes["catchup"]?.ifBlank { null },
                        catchupDays = attributes["catchup-days"]?.trim()?.toIntOrNull() ?: 0,
                        catchupSource = attributes["catchup-source"]?.ifBlank { null },
                        userAgent = userAgent ?: attributes["user-agent"],
                        headers = LinkedHashMap(headers),
                    )
                    // Clearing after each URL keeps one entry's attributes from reaching the next
                    // URL.
                    info = null
                    group = null
                    userAgent = null
                    headers.clear()
                }
            }
        }
        return M3uPlaylist(epgUrl, entries)
    }

    /** The attributes and title of "#EXTINF:-1 a="…" b="…",Title" (the title follows the first comma outside quotes). */
    private fun extinf(line: String): Pair<Map<String, String>, String> {
        // Each quote toggles the quoted state. So in #EXTINF:-1 group-title="News, UK",BBC the
        // comma inside the quotes is passed over, and the title is "BBC".
        var quoted = false
        var comma = -1
        for (i in line.indices) {
            val c = line[i]
            if (c == '"') quoted = !quoted
            if (c == ',' && !quoted) {
                comma = i
                break
            }
        }
        // Without such a comma, the whole line is read for attributes and the title is empty,
        // which leaves the name to its fallbacks.
        val head = if (comma < 0) line else line.substring(0, comma)
        val title = if (comma < 0) "" else line.substring(comma + 1).trim()
        return attributes(head) to title
    }

    /**
     * Keys are lowercased so TVG-ID matches tvg-id. A repeated key keeps its last value, and
     * values without double quotes are not read.
     */
    private fun attributes(text: String): Map<String, String> =
        ATTRIBUTE.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2].trim() }

    private companion object {
        val ATTRIBUTE = Regex("""([A-Za-z0-9_-]+)="([^"]*)"""")
    }
}
