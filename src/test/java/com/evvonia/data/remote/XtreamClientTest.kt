/*
 * Runs XtreamMapper over XtreamApiService against a ProviderStandIn whose catalogue gets one extra
 * nameless live channel when the class starts. The tests check that categories, streams, movies,
 * series and the short guide map into domain objects with built stream URLs, and that those URLs
 * answer 200. They also check that a body over the byte limit fails with DownloadFailure, and that
 * a wrong password fails in both the data call and authenticate.
 */
package com.evvonia.data.remote

import app.network.RequestOptions
import com.evvonia.app.di.NetworkModule
import com.evvonia.data.remote.xtream.DownloadFailure
import com.evvonia.data.remote.xtream.XtreamApiException
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamHttpException
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.domain.model.ContentType
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Xtream client against the stand-in: catalogue, series info and short EPG as domain objects. */
@RunWith(RobolectricTestRunner::class) // the mapper logs skipped items through android.util.Log
class XtreamClientTest {
    private val http = OkHttpClient()
    /**
     * Uses the program's own JSON setup from NetworkModule, so decoding matches the app.
     */
    private val api = XtreamApiService(http, NetworkModule.provideXtreamJson())

    /**
     * Provider 7 and user demo; only the password varies, so the refusal cases can be tested.
     */
    private fun mapper(password: String = "demo") =
        XtreamMapper(7L, api, standIn.base, "demo", password, listOf("m3u8", "ts"), true, false, null)

    @Test
    fun categoriesAndLiveStreamsMapToDomainObjectsSkippingAMalformedItem() = runBlocking {
        val xtream = mapper()
        val categories = xtream.getLiveCategories()
        assertEquals(listOf(1L to "News", 2L to "Sport", 3L to "Kids"), categories.map { it.id to it.name })
        assertTrue(categories.all { it.type == ContentType.LIVE && it.providerId == 7L })

        val channels = xtream.getLiveStreams()
        // The catalogue has seven channels; the one without a name is skipped.
        assertEquals(6, channels.size)
        val news = channels.first { it.streamId == 101L }
        assertEquals("Harbour News", news.name)
        assertEquals("harbour.news", news.epgChannelId)
        assertEquals(1L, news.categoryId)
        // Live URLs follow base/live/user/password/id.ts.
        assertEquals("${standIn.base}/live/demo/demo/101.ts", news.streamUrl)
        assertEquals("${standIn.base}/images/ch-101.png", news.logoUrl)
        // Channel 302 has no guide id, which maps to null.
        assertNull(channels.first { it.streamId == 302L }.epgChannelId)
        // Passing category id "2" limits the list to that category's channels.
        assertEquals(listOf(201L, 202L), xtream.getLiveStreams("2").map { it.streamId })
        // Each built URL is fetched to show that the server answers it.
        assertEquals(200, get(news.streamUrl))

        val movie = xtream.getMovies("11").first { it.streamId == 1001L }
        assertEquals("${standIn.base}/movie/demo/demo/1001.mp4", movie.streamUrl)
        // The rating comes back as a Float.
        assertEquals(7.4f, movie.rating)
        assertEquals(200, get(movie.streamUrl))
    }

    @Test
    fun seriesInfoHasSeasonsWithPlayableEpisodes() = runBlocking {
        val xtream = mapper()
        assertEquals(listOf(2001L, 2002L), xtream.getSeries().map { it.id })
        // Uses !! because getSeriesInfo returns null for an unknown series, as checked for 999
        // below.
        val series = xtream.getSeriesInfo(2001L)!!
        assertEquals("Tidewater", series.name)
        assertEquals(listOf(1, 2), series.seasons.map { it.seasonNumber })
        val first = series.seasons[0].episodes
        assertEquals(listOf("Low Water", "Nets"), first.map { it.title })
        assertEquals(20011L, first[0].episodeId)
        // 2820 seconds, that is 47 minutes.
        assertEquals(2820, first[0].durationSeconds)
        assertEquals("${standIn.base}/series/demo/demo/20011.mp4", first[0].streamUrl)
        assertEquals(200, get(first[0].streamUrl))
        assertNull(xtream.getSeriesInfo(999L))
    }

    @Test
    fun shortEpgIsDecodedIntoComingProgrammes() = runBlocking {
        // Taken before the call, so every returned programme must end after the request began.
        val now = System.currentTimeMillis()
        val programmes = mapper().getShortEpg(101L, "harbour.news", limit = 2)
        // limit = 2 caps the list, and at least one programme must come back.
        assertTrue(programmes.size in 1..2)
        assertTrue(programmes.all { it.channelId == "harbour.news" && it.endTime > now && it.startTime < it.endTime })
        assertTrue(programmes.map { it.title }.all { it in setOf("Headlines", "Coast to Coast", "Evening Edition") })
        assertFalse(programmes.first().description.isBlank())
    }

    @Test
    fun anOversizedBodyIsRefused() {
        val failure = assertThrows(DownloadFailure::class.java) {
            // The live streams body is larger than 256 bytes, so the download stops with a
            // DownloadFailure that names the request and the limit.
            runBlocking { mapper().getLiveStreams(options = RequestOptions(maxBytes = 256)) }
        }
        assertEquals("live streams", failure.hint)
        assertEquals(256L, failure.maxBytes)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // The data call fails at the HTTP layer with status 401, while authenticate fails with an
        // XtreamApiException.
        val http401 = assertThrows(XtreamHttpException::class.java) { runBlocking { mapper("wrong").getLiveCategories() } }
        assertEquals(401, http401.statusCode)
        assertThrows(XtreamApiException::class.java) { runBlocking { mapper("wrong").authenticate() } }
        // The right password returns user info with status Active.
        assertEquals("Active", runBlocking { mapper().authenticate() }.userInfo!!.status)
    }

    /**
     * Returns only the status code; use closes the response.
     */
    private fun get(url: String): Int = http.newCall(Request.Builder().url(url).build()).execute().use { it.code }

    companion object {
        private lateinit var standIn: ProviderStandIn

        @BeforeClass
        @JvmStatic
        fun start() {
            // The edit runs on the parsed catalogue before the server starts serving it.
            standIn = ProviderStandIn { catalogue ->
                // A live channel the server sends without a name: the client must skip it.
                catalogue.getAsJsonArray("channels").add(
                    JsonObject().apply {
                        addProperty("id", 103)
                        addProperty("number", 7)
                        addProperty("categoryId", 1)
                    },
                )
            }
        }

        @AfterClass
        @JvmStatic
        fun stop() = standIn.stop()
    }
}
