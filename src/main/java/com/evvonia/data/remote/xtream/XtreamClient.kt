package com.evvonia.data.remote.xtream

import app.network.ClientProfile
import app.network.Headers
import app.network.RequestOptions
import app.network.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Makes one player API request and reads its JSON answer: HTTP 5xx is an [XtreamServerException],
 * any other failing status an [XtreamHttpException] with its status code, a body that grows past
 * the cap a [DownloadFailure] (through [LimitedInputStream]), a body that does not read an
 * [XtreamResponseException], any other failure while reading an [XtreamWrappedException].
 * Every request carries the [profile]'s User-Agent.
 */
class XtreamClient(
    private val httpClient: OkHttpClient,
    private val json: Json,
    private val profile: ClientProfile,
) {
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    suspend fun <T> get(
        account: XtreamAccount,
        endpoint: XtreamEndpoint,
        params: Map<String, String>,
        options: RequestOptions,
        deserializer: DeserializationStrategy<T>,
    ): T {
        val request = Request.Builder()
            .url(account.apiUrl(endpoint, params))
            .header(Headers.USER_AGENT_HEADER, options.userAgent ?: profile.userAgent)
            .header(Headers.ACCEPT_HEADER, "application/json")
            .apply { options.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        val hint = endpoint.descriptor.hint
        return httpClient.newCall(request).await().use { response ->
            val code = response.code
            if (code in 500..599) throw XtreamServerException("$hint: server error HTTP $code", code)
            if (!response.isSuccessful) throw XtreamHttpException("$hint: HTTP $code", null, code)
            withContext(Dispatchers.IO) {
                LimitedInputStream(response.body.byteStream(), endpoint.descriptor, options.maxBytes ?: endpoint.maxBytes).use {
                    try {
                        json.decodeFromStream(deserializer, it)
                    } catch (e: SerializationException) {
                        throw XtreamResponseException("$hint: unreadable answer: ${MessageSanitizer.sanitize(e.message.orEmpty())}", e)
                    } catch (e: RuntimeException) {
                        throw XtreamWrappedException(e, "$hint: ${MessageSanitizer.sanitize(e.message ?: e.javaClass.simpleName)}")
                    }
                }
            }
        }
    }
}
