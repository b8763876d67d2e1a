package app.playback2

import android.graphics.Bitmap
import android.util.LruCache

/** Artwork bitmaps by address, at most [maxSizeKb] KiB of them (the least recently used go first). */
class BitmapCache(maxSizeKb: Int) : LruCache<String, Bitmap>(maxSizeKb) {
    override fun sizeOf(key: String, value: Bitmap): Int = (value.byteCount / 1024).coerceAtLeast(1)
}
