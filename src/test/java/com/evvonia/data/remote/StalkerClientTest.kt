/*
 * Drives StalkerClient through OkHttpStalkerApi against a ProviderStandIn portal, covering the
 * handshake, authentication, genre lists, paged channels, link creation and the short guide. The
 * api object keeps the portal cookies between calls. The first test therefore reuses one api for
 * the whole chain, then checks the cookie header and the final media response. The other tests
 * cover a MAC that also needs a username and password, and a MAC the portal refuses.
 */
package com.evvonia.data.remote

import com.evvonia.data.remote.stalker.OkHttpStalkerApi
import com.evvonia.data.remote.stalker.StalkerClient
import com.evvonia.data.remote.stalker.StalkerContentType
import com.evvonia.data.remote.stalker.StalkerPortalException
import com.evvonia.data.remote.stalker.StalkerStreamToken
import com.evvonia.data.remote.stalker.StreamLinkKind
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.StalkerAuthMode
import com.evvonia.domain.model.StalkerCookieMode
import com.evvonia.domain.model.StalkerPlaybackBackendHint
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The Stalker portal client against the stand-in: from the handshake to a playable link. */
class StalkerClientTest {
    private val http = OkHttpClient()

    /**
     * Builds a portal provider with id 9 whose server URL ends in /c/. Only the MAC and the
     * optional login change between tests.
     */
    private fun provider(mac: String, username: String = "", password: String = "") = Provider(
        id = 9L,
        name = "Portal",
        type = ProviderType.STALKER_PORTAL,
        serverUrl = "${standIn.base}/c/",
        username = username,
        password = password,
        stalkerMacAddress = mac,
        stalkerDeviceTimezone = "Europe/Paris",
    )

    @Test
    fun handshakeAuthCategoriesChannelsAndCreateLinkGiveAPlayableUrlWithCookiesKept() = runBlocking {
        // Kept in a variable because its cookie store is read right after the handshake.
        val api = OkHttpStalkerApi(http)
        val client = StalkerClient(api, provider("00:1A:79:00:00:01"))

        val token = client.handshake()
        assertTrue(token.isNotBlank())
        // Cookies are found under the portal.php address, not the /c/ URL given to the provider.
        val cookies = api.cookieHeaderFor("${standIn.base}/portal.php")
        assertTrue(cookies, cookies.contains("mac=00:1A:79:00:00:01") && cookies.contains("stb_lang=en") && cookies.contains("timezone="))

        assertEquals("demo", client.authenticate(StalkerAuthMode.AUTO).name)

        val genres = client.fetchCategories(1, ContentType.LIVE)
        assertEquals(listOf(1L to "News", 2L to "Sport", 3L to "Kids"), genres.map { it.id to it.name })

        // Six channels at four per page: page 1 holds four, page 2 holds the other two, so
        // pageCount is 2.
        val page = client.fetchChannels("*", 1)
        assertEquals(6, page.totalItems)
        assertEquals(4, page.pageSize)
        assertEquals(2, page.pageCount)
        assertEquals(listOf(0, 1, 2, 3), page.entries.map { it.sortOrder() })
        // sortOrder carries on across pages, so page 2 starts at 4, not 0.
        assertEquals(listOf(4, 5), client.fetchChannels("*", 2).entries.map { it.sortOrder() })
        // 9 matches the provider id. The channel's streamId and streamUrl then feed the stream
        // token below.
        val channel = page.entries.first().toChannel(9L)!!
        assertEquals("Harbour News", channel.name)
        assertEquals("harbour.news", channel.epgChannelId)

        // With CREATE_LINK the result is a portal play URL, with the mac cookie carried in its
        // headers.
        val info = client.resolveLiveStream(
            StalkerStreamToken(9L, StalkerContentType.LIVE, channel.streamId, channel.streamUrl, "ts", null, null, null, null),
            StalkerPlaybackBackendHint.AUTO,
            StalkerCookieMode.CREATE_LINK,
        )
        assertEquals(StreamLinkKind.PLAY_LIVE_PORTAL, info.playbackMode)
        assertTrue(info.url, info.url.startsWith("${standIn.base}/play/live.php?stream=101"))
        assertTrue(info.headers.getValue("Cookie").contains("mac="))
        val media = http.newCall(Request.Builder().url(info.url).build()).execute().use { it.code to it.header("Content-Type") }
        assertEquals(200 to "video/mp2t", media)

        val epg = client.fetchShortEpg(101L, 3)
        // Every guide entry returned for channel 101 must end after the current time.
        assertTrue(epg.isNotEmpty() && epg.all { it.channelId == "101" && it.endTime > System.currentTimeMillis() })
    }

    @Test
    fun aDeviceThatNeedsItsLoginSignsInWithIt() = runBlocking {
        // With the demo username and password on the provider, AUTO mode signs in with this MAC.
        val client = StalkerClient(OkHttpStalkerApi(http), provider("00:1A:79:00:00:02", "demo", "demo"))
        assertEquals("demo", client.authenticate(StalkerAuthMode.AUTO).name)
        // This account's movie categories are 10 and 11.
        assertEquals(listOf(10L, 11L), client.fetchCategories(1, ContentType.MOVIE).map { it.id })
    }

    @Test
    fun anUnknownMacIsRefused() {
        val client = StalkerClient(OkHttpStalkerApi(http), provider("00:1A:79:99:99:99"))
        // assertThrows takes a plain lambda, so the suspend call runs inside runBlocking.
        val refused = assertThrows(StalkerPortalException::class.java) {
            runBlocking { client.authenticate(StalkerAuthMode.MAC_ONLY) }
        }
        // The portal's refusal text is carried in the exception message.
        assertTrue(refused.message!!, refused.message!!.contains("Unknown MAC address"))
    }

    companion object {
        /**
         * One portal serves all tests; it starts before the first test and stops after the last.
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
