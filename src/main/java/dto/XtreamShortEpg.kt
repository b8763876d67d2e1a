/*
 * Decodes the short EPG reply with kotlinx.serialization: the reply holds a list of listings, and
 * every field has a default, so a missing key becomes null or an empty list instead of failing the
 * decode.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** get_short_epg: the next listings of one stream; title and description are base64. */
@Serializable
data class XtreamShortEpg(
    @SerialName("epg_listings") val epgListings: List<XtreamEpgListing> = emptyList(),
)

/**
 * The ids and both timestamps are kept as JsonElement, so they decode whatever JSON type the
 * server uses for them; start and end stay plain strings.
 */
@Serializable
data class XtreamEpgListing(
    val id: JsonElement? = null,
    @SerialName("epg_id") val epgId: JsonElement? = null,
    val title: String? = null,
    val lang: String? = null,
    val start: String? = null,
    val end: String? = null,
    val description: String? = null,
    @SerialName("channel_id") val channelId: String? = null,
    @SerialName("start_timestamp") val startTimestamp: JsonElement? = null,
    @SerialName("stop_timestamp") val stopTimestamp: JsonElement? = null,
)
