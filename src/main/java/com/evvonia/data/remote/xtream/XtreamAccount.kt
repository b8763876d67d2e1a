package com.evvonia.data.remote.xtream

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * One Xtream login: the server as the provider entry gives it ("host:port", "http://host/", or the
 * full ".../player_api.php") and the credentials in clear.
 */
data class XtreamAccount(
    val serverUrl: String,
    val username: String,
    val password: String,
) {
    /** scheme://host[:port][/path], without a trailing slash or player_api.php. */
    val baseUrl: String =
        serverUrl.trim()
            .let { if ("://" in it) it else "http://$it" }
            .removeSuffix("/")
            .removeSuffix("/player_api.php")
            .removeSuffix("/")

    fun apiUrl(endpoint: XtreamEndpoint, params: Map<String, String>): HttpUrl =
        "$baseUrl/player_api.php".toHttpUrl().newBuilder()
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
            .apply {
                endpoint.descriptor.action?.let { addQueryParameter("action", it) }
                params.forEach { (name, value) -> addQueryParameter(name, value) }
            }
            .build()

    /** {base}/{live|movie|series}/U/P/{id}.{extension}: where the media of a stream is played. */
    fun streamUrl(kind: String, id: Long, extension: String): String =
        "$baseUrl/$kind/${encode(username)}/${encode(password)}/$id.$extension"

    private fun encode(value: String): String = URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20")

    override fun toString(): String = "XtreamAccount($baseUrl)"
}
