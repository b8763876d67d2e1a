package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** One entry of get_series_info's "seasons". */
@Serializable
data class SeasonDto(
    @SerialName("season_number") val seasonNumber: JsonElement? = null,
    val name: String? = null,
    @SerialName("episode_count") val episodeCount: JsonElement? = null,
    val cover: String? = null,
    @SerialName("air_date") val airDate: String? = null,
)
