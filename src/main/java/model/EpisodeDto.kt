package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One episode of get_series_info. [info] is an object ({duration_secs, plot, movie_image, rating})
 * or, on some servers, an empty array, so it stays a JSON element.
 */
@Serializable
data class EpisodeDto(
    val id: JsonElement? = null,
    @SerialName("episode_num") val episodeNum: JsonElement? = null,
    val title: String? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
    val season: JsonElement? = null,
    val info: JsonElement? = null,
)
