package app.sync5

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evvonia.domain.model.Result
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The internet speed test of the settings screen (DI binding 63): downloads the test file at the
 * speed-test URL (a setting; none by default) and measures how fast it arrives. A download cut
 * short by [maxMillis] still gives a result, marked as estimated.
 */
class InternetSpeedTestRunner(val context: Context, httpClient: OkHttpClient) {
    private val http = httpClient.newBuilder().readTimeout(30, TimeUnit.SECONDS).build()

    suspend fun run(url: String?, maxMillis: Long = 15_000L): Result<InternetSpeedTestUiModel> = withContext(Dispatchers.IO) {
        if (url.isNullOrBlank()) return@withContext Result.error("No speed test address is set")
        try {
            http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@withContext Result.error("Speed test failed: HTTP ${response.code}")
                val buffer = ByteArray(64 * 1024)
                val input = response.body.byteStream()
                val started = System.nanoTime()
                var bytes = 0L
                var cutShort = false
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    bytes += read
                    if ((System.nanoTime() - started) / 1_000_000 > maxMillis) {
                        cutShort = true
                        break
                    }
                }
                val seconds = ((System.nanoTime() - started) / 1e9).coerceAtLeast(0.001)
                val mbps = bytes * 8 / seconds / 1_000_000
                Result.success(InternetSpeedTestUiModel(mbps, System.currentTimeMillis(), transportLabel(), recommendedHeight(mbps), cutShort))
            }
        } catch (e: Exception) {
            Result.error("Speed test failed: ${e.message ?: e.javaClass.simpleName}", e)
        }
    }

    /** The kind of network the test ran on. */
    private fun transportLabel(): String {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "Unknown"
        val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "Unknown"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile data"
            else -> "Other"
        }
    }

    companion object {
        /** The highest video that plays smoothly at [mbps]; null below SD. */
        fun recommendedHeight(mbps: Double): Int? = when {
            mbps >= 25 -> 2160
            mbps >= 8 -> 1080
            mbps >= 5 -> 720
            mbps >= 2.5 -> 480
            else -> null
        }
    }
}
