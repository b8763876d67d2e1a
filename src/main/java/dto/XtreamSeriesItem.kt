package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** One row of get_series. */
@Serializable
data class XtreamSeriesItem(
    val num: JsonElement? = null,
    val name: String? = null,
    @SerialName("series_id") val seriesId: JsonElement? = null,
    val cover: String? = null,
    val plot: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val genre: String? = null,
    val releaseDate: String? = null,
    @SerialName("release_date") val releaseDateAlt: String? = null,
    @SerialName("last_modified") val lastModified: JsonElement? = null,
    val rating: JsonElement? = null,
    @SerialName("backdrop_path") val backdropPath: JsonElement? = null,
    @SerialName("category_id") val categoryId: JsonElement? = null,
    @SerialName("is_adult") val isAdult: JsonElement? = null,
)
