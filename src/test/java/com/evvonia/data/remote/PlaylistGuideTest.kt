/*
 * Reads the ProviderStandIn's M3U playlist and XMLTV guide over HTTP with M3uParser and
 * XmltvParser, and checks channel fields, catchup data and programme times. One server is started
 * for the whole class in start() and stopped in stop(). The first two tests build their URLs from
 * its base, and the third checks offset handling alone.
 */
package com.evvonia.data.remote

import app.epg.EpgRow
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import parser.M3uParser
import xmltv.XmltvChannel
import xmltv.XmltvParser

/** The M3U and XMLTV readers on the stand-in's playlist and guide. */
class PlaylistGuideTest {
    private val http = OkHttpClient()

    @Test
    fun theM3uPlaylistReadsIntoChannels() {
        // The whole body is read into memory, so use closes the response before parsing begins.
        val body = http.newCall(Request.Builder().url("${standIn.base}/get.php?username=demo&password=demo&type=m3u_plus&output=ts").build())
            .execute().use { it.body.byteStream().readBytes() }
        val playlist = M3uParser().parse(body.inputStream())
        assertEquals("${standIn.base}/xmltv.php?username=demo&password=demo", playlist.epgUrl)
        val channels = playlist.channels(4L)
        assertEquals(6, channels.size)
        val news = channels.first()
        assertEquals("Harbour News", news.name)
        assertEquals("harbour.news", news.epgChannelId)
        assertEquals("News", news.categoryName)
        assertEquals("${standIn.base}/images/ch-101.png", news.logoUrl)
        assertEquals("${standIn.base}/live/demo/demo/101.ts", news.streamUrl)
        // The first channel in playlist order gets number 1.
        assertEquals(1, news.number)
        // The last playlist channel has no guide id, which reads as null.
        assertNull(channels.last().epgChannelId)
        val entry = playlist.entries.first()
        assertEquals(3, entry.catchupDays)
        assertTrue(entry.catchupSource!!.contains("/timeshift/demo/demo/"))
    }

    @Test
    fun theXmltvGuideReadsIntoChannelsAndProgrammes() {
        val parser = XmltvParser(http)
        // The parser fetches the gzipped guide with its own client, and 4 comes back as each
        // programme's providerId.
        val programmes = parser.parse(4L, "${standIn.base}/epg.xml.gz")
        assertEquals(16, programmes.size)
        val briefing = programmes.first { it.title == "The Briefing" }
        assertEquals("harbour.news", briefing.channelId)
        // One hour: 60 × 60 × 1000 = 3,600,000 ms between start and end.
        assertEquals(60 * 60 * 1000L, briefing.endTime - briefing.startTime)
        assertEquals("U", briefing.rating)
        assertEquals("en", briefing.lang)
        assertEquals(4L, briefing.providerId)
        assertEquals("${standIn.base}/images/prog-coast.jpg", programmes.first { it.title == "Coast to Coast" }.imageUrl)

        val channels = mutableListOf<XmltvChannel>()
        val rows = mutableListOf<EpgRow>()
        // open gives a closeable source, read hands channels and programme rows to the two
        // callbacks instead of returning a list, and use closes the source afterwards.
        parser.open("${standIn.base}/xmltv.php?username=demo&password=demo").use { parser.read(it, { c -> channels += c }) { r -> rows += r } }
        assertEquals(5, channels.size)
        assertEquals(XmltvChannel("metro24", "Metro 24", "${standIn.base}/images/ch-102.png"), channels[1])
        assertEquals("Markets", rows.first { it.title == "The Briefing" }.subtitle)
        // The streaming path and parse give the same start times in the same order.
        assertEquals(programmes.map { it.startTime }, rows.map { it.startTime })
    }

    @Test
    fun xmltvTimesKeepTheirOffset() {
        // 12:00 at +0100 is 11:00 UTC, so its epoch millis are 3,600,000 lower than 12:00 at
        // +0000.
        assertEquals(XmltvParser.time("20240101120000 +0000")!! - 3_600_000L, XmltvParser.time("20240101120000 +0100"))
        // A time with no offset reads as UTC.
        assertEquals(XmltvParser.time("20240101120000 +0000"), XmltvParser.time("20240101120000"))
    }

    companion object {
        /**
         * Shared by all tests and lateinit, so it exists only after start() runs.
         */
        private lateinit var standIn: ProviderStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            standIn = ProviderStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stop() = standIn.stop()
    }
}
