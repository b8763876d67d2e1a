package recording

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Opens a recording's stream over HTTP (DI binding 15). */
class RecordingTransport(val httpClient: OkHttpClient) {
    /** The open response of [url] with [userAgent]; the caller closes it. Throws on a non-2xx answer. */
    fun open(url: String, userAgent: String?): Response {
        val request = Request.Builder().url(url).apply { if (!userAgent.isNullOrBlank()) header("User-Agent", userAgent) }.build()
        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }
        return response
    }
}
