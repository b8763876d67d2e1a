package dto

import com.evvonia.data.remote.xtream.long
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The short form of a live channel (the fields the live list needs), read from get_live_streams. */
@Serializable
data class XtreamLiveRow(
    val num: JsonElement? = null,
    val name: String? = null,
    @SerialName("stream_id") val rawStreamId: JsonElement? = null,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    @SerialName("category_id") val categoryId: JsonElement? = null,
    @SerialName("is_adult") val isAdult: JsonElement? = null,
) {
    fun rowId(): Long? = rawStreamId.long()
}
