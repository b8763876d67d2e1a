/*
 * Holds a bitmap cache sized from the heap limit and offers two static helpers: one shrinks
 * bitmaps wider than 480 pixels, the other judges whether a stream URL can be played directly.
 */
package app.playback2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlin.math.roundToInt

class ArtworkLoader(val context: Context) {
    /**
     * The size is the max heap in KiB divided by 24, so a 256 MiB heap gives 262144 / 24 = 10922.
     */
    val bitmapCache = BitmapCache(((Runtime.getRuntime().maxMemory() / 1024) / 24).toInt())

    companion object {
        fun downscaleBitmap(loader: ArtworkLoader, bitmap: Bitmap): Bitmap {
            if (bitmap.width <= 480 || bitmap.width <= 0 || bitmap.height <= 0) return bitmap
            val targetW = 480
            // This keeps the aspect ratio: 1920x1080 becomes 480 by 480 / 1920 * 1080 = 270, and
            // the result never drops below 1.
            val targetH = (targetW.toFloat() / bitmap.width * bitmap.height).roundToInt().coerceAtLeast(1)
            return Bitmap.createScaledBitmap(bitmap, targetW, targetH, true)
        }
        fun isDirectPlayable(streamUrl: String): Boolean {
        if (streamUrl.isBlank()) return false

        val normalizedUrl = streamUrl.lowercase()
        val parsedScheme = runCatching { Uri.parse(streamUrl).scheme?.lowercase() }.getOrNull()

        // HLS and DASH manifests are refused whatever their scheme.
        val blockedExtensions = normalizedUrl.endsWith(".m3u8") || normalizedUrl.endsWith(".mpd")
        if (blockedExtensions) return false

        val allowedSchemes = listOf("http", "https", "file", "content")

        // A URL whose scheme is missing or fails to parse is accepted.
        return parsedScheme == null || parsedScheme in allowedSchemes
    }
}
}
