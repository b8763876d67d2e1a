package app.update

import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The latest release as the update check reads it: [version] ("1.2.3"), [versionCode] when the
 * release names one, the APK's [downloadUrl], the release notes, when it was published, and its
 * [updateChannel] ("stable", or "beta" for a pre-release).
 */
data class UpdateInfo(
    val version: String,
    val versionCode: Int?,
    val downloadUrl: String,
    val releaseNotes: String,
    val publishedAt: String?,
    val updateChannel: String,
)

/**
 * The app-update check (DI binding 9; AppUpdateWorker's UpdateClient): one GET of the
 * release-metadata URL ({tag_name, name, body, published_at, prerelease, version_code?,
 * assets: [{name, browser_download_url}]}). The URL is a setting
 * (PreferencesRepository.updateFeedUrl); there is no built-in address, and a blank one answers an
 * error without fetching anything.
 */
class GitHubReleaseChecker(val httpClient: OkHttpClient) {
    suspend fun checkForUpdate(feedUrl: String): Result<UpdateInfo> = withContext(Dispatchers.IO) {
        val url = feedUrl
        if (url.isBlank()) return@withContext Result.error("No update source is set")
        try {
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@withContext Result.error("Update check failed: HTTP ${response.code}")
                Result.success(parseRelease(JSONObject(response.body.string())))
            }
        } catch (e: Exception) {
            Result.error("Update check failed: ${e.message}", e)
        }
    }

    companion object {
        fun parseRelease(json: JSONObject): UpdateInfo {
            val assets = json.optJSONArray("assets")
            var apkUrl = ""
            if (assets != null) {
                for (i in 0 until assets.length()) {
                    val asset = assets.getJSONObject(i)
                    if (asset.optString("name").endsWith(".apk")) {
                        apkUrl = asset.optString("browser_download_url")
                        break
                    }
                }
            }
            return UpdateInfo(
                version = json.optString("tag_name").removePrefix("v"),
                versionCode = if (json.has("version_code")) json.optInt("version_code") else null,
                downloadUrl = apkUrl,
                releaseNotes = json.optString("body"),
                publishedAt = json.optString("published_at").ifBlank { null },
                updateChannel = if (json.optBoolean("prerelease")) "beta" else "stable",
            )
        }
    }
}
