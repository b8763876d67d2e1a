/*
 * Identifies an in-memory cache entry by a string key plus an extras map, with equality and
 * hashing over both.
 */
package app.cache.memory

internal class CacheKey(
    val key: String,
    extras: Map<String, String>,
) {
    /**
     * A copied map, so later changes to the caller's map cannot alter equality or hash.
     */
    val extras = extras.toMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return key == other.key && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }
}
