/*
 * Holds a cached image with its extras map; two values are equal only when both image and extras
 * are equal.
 */
package app.cache.memory

import app.image.ImageData

internal class CacheValue(
    val image: ImageData,
    extras: Map<String, String>,
) {
    /**
     * Copied with toMap, so the caller mutating its original map leaves this value's equality and
     * hash unchanged.
     */
    val extras = extras.toMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        return image == other.image && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(image=$image, extras=$extras)"
    }
}
