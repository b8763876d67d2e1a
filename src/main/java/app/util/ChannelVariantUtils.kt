package app.util

import app.sync.CastArtUrlResolver

/** Name helpers of the cast lookups. */
object ChannelVariantUtils {
    /** A name as a URL slug: lower case, each run of other characters one '-' ("Tom Hanks" -> "tom-hanks"). */
    @JvmStatic
    fun normalize(name: String): String =
        CastArtUrlResolver.NON_ALPHANUMERIC_REGEX.replace(name.trim().lowercase(), "-").trim('-')
}
