/*
 * Decodes one catalogue row with kotlinx.serialization. Fields whose JSON type can vary are kept
 * as raw JsonElement, and every field defaults to null, so absent keys never fail a row. Only the
 * stream id has an accessor that turns its raw element into a typed value.
 */
package dto

import com.evvonia.data.remote.xtream.long
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** One row of get_live_streams or get_vod_streams. */
@Serializable
data class XtreamStreamItem(
    val num: JsonElement? = null,
    val name: String? = null,
    @SerialName("stream_type") val streamType: String? = null,
    @SerialName("stream_id") val rawStreamId: JsonElement? = null,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    val added: JsonElement? = null,
    @SerialName("is_adult") val isAdult: JsonElement? = null,
    @SerialName("category_id") val categoryId: JsonElement? = null,
    @SerialName("tv_archive") val tvArchive: JsonElement? = null,
    @SerialName("tv_archive_duration") val tvArchiveDuration: JsonElement? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
    val rating: JsonElement? = null,
    val year: JsonElement? = null,
    val genre: String? = null,
    @SerialName("direct_source") val directSource: String? = null,
) {
    /**
     * Converts the raw stream_id element through the long() extension, so callers see one Long?
     * whether the server sent the id as a number or in another form that helper accepts.
     */
    fun streamId(): Long? = rawStreamId.long()
}
