package com.evvonia.data.remote.stalker

import app.network.await
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** One portal request: its query (or form) parameters, headers, and how much of the answer to read. */
data class StalkerCall(
    val params: List<Pair<String, String>>,
    val headers: Map<String, String>,
    val maxBytes: Long = StalkerRepository.DEFAULT_MAX_BYTES,
    val label: String = "Portal payload",
)

/**
 * The HTTP side of the Stalker portal: GET or POST one call to a portal endpoint and read its
 * body. Cookies (mac, stb_lang, timezone and whatever the portal sets) are kept per registrable
 * domain for the life of the process ([StalkerCookieJar]) and sent with every request.
 */
class OkHttpStalkerApi(httpClient: OkHttpClient) : StalkerMarker {
    private val cookieJar = StalkerCookieJar()
    private val client = httpClient.newBuilder().cookieJar(cookieJar).build()

    /** The Cookie header this client sends to [url]. */
    fun cookieHeaderFor(url: String): String = cookieJar.cookieHeaderFor(url)

    /** Stores cookies for [url]'s host, as a set-top box has them before its first request. */
    fun setCookies(url: String, cookies: Map<String, String>) {
        val httpUrl = url.toHttpUrl()
        cookieJar.saveFromResponse(
            httpUrl,
            cookies.map { (name, value) -> Cookie.Builder().name(name).value(value).hostOnlyDomain(httpUrl.host).path("/").build() },
        )
    }

    suspend fun executeGet(endpoint: String, call: StalkerCall): String = fetchJob(this, endpoint, call, "GET", ATTEMPTS)

    suspend fun executePost(endpoint: String, call: StalkerCall): String = fetchJob(this, endpoint, call, "POST", ATTEMPTS)

    private suspend fun execute(endpoint: String, call: StalkerCall, method: String): String {
        val query = StalkerPortalClient.query(call.params)
        val builder = Request.Builder()
        if (method == "POST") {
            builder.url(endpoint).post(query.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
        } else {
            builder.url(if (query.isEmpty()) endpoint else "$endpoint?$query").get()
        }
        call.headers.forEach { (name, value) -> builder.header(name, value) }
        return client.newCall(builder.build()).await().use { response ->
            if (!response.isSuccessful) {
                throw StalkerPortalException("Portal answered HTTP ${response.code}${StalkerPortalClient.describeSource(endpoint)}", response.code)
            }
            withContext(Dispatchers.IO) {
                val source = response.body.source()
                // request() buffers until it holds that many bytes or the body ends.
                if (source.request(call.maxBytes + 1)) {
                    throw StalkerPortalException("${call.label} exceeded ${call.maxBytes} bytes${StalkerPortalClient.describeSource(endpoint)}.")
                }
                source.buffer.readUtf8()
            }
        }
    }

    companion object {
        private const val ATTEMPTS = 2

        /** GET first; a portal that does not take GET for this call (HTTP 405) gets the POST. */
        @JvmStatic
        suspend fun fetchChain(api: OkHttpStalkerApi, endpoint: String, call: StalkerCall): String =
            try {
                api.executeGet(endpoint, call)
            } catch (e: StalkerPortalException) {
                if (e.statusCode != 405) throw e
                api.executePost(endpoint, call)
            }

        /** Runs the request up to [attempts] times while it fails on the network (not on the portal). */
        @JvmStatic
        suspend fun fetchJob(api: OkHttpStalkerApi, endpoint: String, call: StalkerCall, method: String, attempts: Int): String {
            var attempt = 0
            while (true) {
                attempt++
                try {
                    return api.execute(endpoint, call, method)
                } catch (e: StalkerPortalException) {
                    throw e
                } catch (e: IOException) {
                    if (attempt >= attempts) throw e
                    delay(250L * attempt)
                }
            }
        }
    }
}
