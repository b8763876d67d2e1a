/*
 * Downloads a plugin APK from an http or https URL into a host staging file and then passes that
 * file to the host installer. Invalid URLs and download errors come back as error results.
 */
package app.plugin

import com.evvonia.domain.model.Result
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import java.net.URI

internal class PluginDownloader(
    private val url: String,
    private val host: PluginManager,
) {
    suspend fun download(scope: CoroutineScope): Result<Long> {
        val trimmedUrl = url.trim()
        val validUrl = runCatching {
            val uri = URI(trimmedUrl)
            uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)
        }.getOrDefault(false)
        if (!validUrl) {
            return Result.error("Plugin URL must be http or https")
        }

        // The millisecond timestamp in the name separates one download's file from another's.
        val target = host.stagingFile("plugin-${System.currentTimeMillis()}.apk")
        return runCatching {
            target.parentFile?.mkdirs()
            val request = Request.Builder().url(trimmedUrl).build()
            // The use block closes the response. A non-success status or a missing body throws,
            // and fold turns that into an error result; installFromFile runs only after the body
            // has been fully written.
            host.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    error("HTTP ${response.code}")
                }
                val body = checkNotNull(response.body) { "Empty response" }
                target.outputStream().use { output ->
                    body.byteStream().copyTo(output)
                }
            }
        }.fold(
            onSuccess = { host.installFromFile(target) },
            onFailure = { Result.error("Could not download plugin APK", it) },
        )
    }
}
