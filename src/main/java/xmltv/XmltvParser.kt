package xmltv

import app.epg.EpgRow
import app.sync.SizeLimitedInputStream
import com.evvonia.domain.model.Program
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.zip.GZIPInputStream
import javax.xml.parsers.SAXParserFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

/**
 * Reads XMLTV guides (<tv> with <channel> and <programme>), plain or gzipped, streaming, through a
 * size cap ([SizeLimitedInputStream]). Programme times ("YYYYMMDDhhmmss +hhmm") become epoch
 * milliseconds; a time without an offset is UTC.
 */
class XmltvParser(
    private val httpClient: OkHttpClient = OkHttpClient(),
) {
    /** The guide at [url] as programmes of [providerId], keyed by the guide's channel ids. */
    fun parse(providerId: Long, url: String): List<Program> {
        val programmes = mutableListOf<Program>()
        open(url).use { input ->
            read(input, onChannel = {}) { row ->
                programmes += Program(
                    channelId = row.id,
                    title = row.title,
                    description = row.description,
                    startTime = row.startTime,
                    endTime = row.endTime,
                    lang = row.language,
                    rating = row.rating,
                    imageUrl = row.image ?: row.icon,
                    category = row.category,
                    providerId = providerId,
                )
            }
        }
        return programmes
    }

    /**
     * GETs [url] (blocking: callers run it on the IO dispatcher); the body is gunzipped when it is
     * gzip (by its magic bytes) and capped.
     */
    fun open(url: String): InputStream {
        val response = httpClient.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("EPG download failed: HTTP ${response.code}")
        }
        val body = BufferedInputStream(response.body.byteStream())
        body.mark(2)
        val gzip = body.read() == 0x1f && body.read() == 0x8b
        body.reset()
        return SizeLimitedInputStream(if (gzip) GZIPInputStream(body) else body, 0)
    }

    /** Streams the guide: each <channel> to [onChannel], each <programme> with valid times to [onProgramme]. */
    fun read(input: InputStream, onChannel: (XmltvChannel) -> Unit, onProgramme: (EpgRow) -> Unit) {
        val factory = SAXParserFactory.newInstance()
        factory.isNamespaceAware = false
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        try {
            val reader = factory.newSAXParser().xmlReader
            reader.entityResolver = org.xml.sax.EntityResolver { _, _ -> InputSource(StringReader("")) }
            reader.contentHandler = Handler(onChannel, onProgramme)
            reader.parse(InputSource(input))
        } catch (e: SAXException) {
            throw IOException("Malformed XMLTV guide: ${e.message}", e)
        }
    }

    private class Handler(
        private val onChannel: (XmltvChannel) -> Unit,
        private val onProgramme: (EpgRow) -> Unit,
    ) : DefaultHandler() {
        private val text = StringBuilder()
        private var channelId: String? = null
        private var displayName: String? = null
        private var channelIcon: String? = null
        private var programme: Map<String, String>? = null
        private val fields = HashMap<String, String>()
        private var inRating = false

        override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
            text.setLength(0)
            when (qName) {
                "channel" -> if (programme == null) {
                    channelId = attributes.getValue("id")
                    displayName = null
                    channelIcon = null
                }
                "programme" -> {
                    programme = mapOf(
                        "start" to attributes.getValue("start").orEmpty(),
                        "stop" to attributes.getValue("stop").orEmpty(),
                        "channel" to attributes.getValue("channel").orEmpty(),
                    )
                    fields.clear()
                }
                "title" -> attributes.getValue("lang")?.let { fields.putIfAbsent("lang", it) }
                "icon" -> attributes.getValue("src")?.let { src ->
                    if (programme != null) fields.putIfAbsent("icon", src) else if (channelId != null) channelIcon = channelIcon ?: src
                }
                "rating" -> inRating = true
            }
        }

        override fun characters(ch: CharArray, start: Int, length: Int) {
            text.appendRange(ch, start, start + length)
        }

        override fun endElement(uri: String?, localName: String?, qName: String) {
            val value = text.toString().trim()
            text.setLength(0)
            if (programme != null) {
                when (qName) {
                    "title", "sub-title", "desc", "category", "image" -> if (value.isNotEmpty()) fields.putIfAbsent(qName, value)
                    "value" -> if (inRating && value.isNotEmpty()) fields.putIfAbsent("rating", value)
                    "rating" -> inRating = false
                    "programme" -> emitProgramme()
                }
            } else if (channelId != null) {
                when (qName) {
                    "display-name" -> if (displayName == null && value.isNotEmpty()) displayName = value
                    "channel" -> {
                        val id = channelId!!
                        onChannel(XmltvChannel(id, displayName ?: id, channelIcon))
                        channelId = null
                    }
                }
            }
        }

        private fun emitProgramme() {
            val attrs = programme ?: return
            programme = null
            val start = time(attrs.getValue("start")) ?: return
            val stop = time(attrs.getValue("stop")) ?: return
            val channel = attrs.getValue("channel").ifEmpty { return }
            onProgramme(
                EpgRow(
                    id = channel,
                    startTime = start,
                    endTime = stop,
                    title = fields["title"].orEmpty(),
                    description = fields["desc"].orEmpty(),
                    subtitle = fields["sub-title"],
                    image = fields["image"],
                    icon = fields["icon"],
                    rating = fields["rating"],
                    category = fields["category"],
                    language = fields["lang"],
                ),
            )
        }
    }

    companion object {
        private val LOCAL = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

        /** "20240101120000 +0100" in epoch ms; seconds may be missing, a missing offset is UTC. */
        fun time(value: String): Long? {
            val trimmed = value.trim()
            val digits = trimmed.takeWhile { it.isDigit() }
            if (digits.length < 12) return null
            val local = runCatching { LocalDateTime.parse(digits.take(14).padEnd(14, '0'), LOCAL) }.getOrNull() ?: return null
            val zone = trimmed.substring(digits.length).trim()
            val offset = when {
                zone.isEmpty() || zone == "Z" -> ZoneOffset.UTC
                Regex("[+-]\\d{4}").matches(zone) -> ZoneOffset.of(zone.substring(0, 3) + ":" + zone.substring(3))
                else -> runCatching { ZoneOffset.of(zone) }.getOrNull() ?: ZoneOffset.UTC
            }
            return local.toInstant(offset).toEpochMilli()
        }
    }
}
