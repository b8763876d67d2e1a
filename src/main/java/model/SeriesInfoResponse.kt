/*
 * The response is read only through Serializer. It takes the whole body as a JSON tree and decodes
 * info, each season and each episode object on its own through orNull, so one broken part drops
 * just that part. Episodes are grouped under season keys in the order those keys are first met.
 * Encoding is refused, so the type can be read from JSON but never written.
 */
package model

import com.evvonia.data.remote.xtream.int
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * get_series_info: {info, episodes: {"1": [...], ...}, seasons: [...]}. Read leniently: a series
 * the server does not know comes as [], "episodes" may be a flat list or a list of lists, and an
 * element that does not read is left out.
 */
@Serializable(with = SeriesInfoResponse.Serializer::class)
data class SeriesInfoResponse(
    val info: InfoDto? = null,
    val episodes: Map<String, List<EpisodeDto>> = emptyMap(),
    val seasons: List<SeasonDto> = emptyList(),
) {
    object Serializer : KSerializer<SeriesInfoResponse> {
        /**
         * This only gives the descriptor its "episodes" shape. deserialize builds the map by hand.
         */
        private val episodeMap = MapSerializer(String.serializer(), ListSerializer(EpisodeDto.serializer()))

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("model.SeriesInfoResponse") {
            element("info", InfoDto.serializer().nullable.descriptor, isOptional = true)
            element("episodes", episodeMap.descriptor, isOptional = true)
            element("seasons", ListSerializer(SeasonDto.serializer()).descriptor, isOptional = true)
        }

        /**
         * Reading needs a JsonDecoder because every part is taken from the element tree. Any other
         * decoder fails at once.
         */
        override fun deserialize(decoder: Decoder): SeriesInfoResponse {
            val input = decoder as? JsonDecoder ?: throw SerializationException("series info reads JSON only")
            // Any body that is not an object yields the defaults: no info, no episodes and no
            // seasons.
            val root = input.decodeJsonElement() as? JsonObject ?: return SeriesInfoResponse()
            val json = input.json
            val info = (root["info"] as? JsonObject)?.let { json.orNull(InfoDto.serializer(), it) }
            // A missing or non-array "seasons" gives an empty list.
            val seasons = (root["seasons"] as? JsonArray).orEmpty().mapNotNull { json.orNull(SeasonDto.serializer(), it) }
            val episodes = LinkedHashMap<String, MutableList<EpisodeDto>>()
            fun add(key: String?, element: JsonElement) {
                val episode = json.orNull(EpisodeDto.serializer(), element) ?: return
                // When episodes came keyed by season, the map key wins. In a list, the episode's
                // own season is used, or "1" when int() gives no number. So an episode with season
                // "2" goes under "2".
                val season = key ?: episode.season.int()?.toString() ?: "1"
                episodes.getOrPut(season) { mutableListOf() } += episode
            }
            // Under an object, keys that hold no array are skipped. Under an array, an inner array
            // is opened one level only, so arrays nested inside it fail orNull and are dropped.
            when (val raw = root["episodes"]) {
                is JsonObject -> raw.forEach { (season, list) -> (list as? JsonArray)?.forEach { add(season, it) } }
                is JsonArray -> raw.forEach { item -> if (item is JsonArray) item.forEach { add(null, it) } else add(null, item) }
                else -> Unit
            }
            return SeriesInfoResponse(info, episodes, seasons)
        }

        override fun serialize(encoder: Encoder, value: SeriesInfoResponse) {
            throw SerializationException("series info is only read")
        }

        /**
         * runCatching turns any decode failure, such as a missing required field, into null.
         */
        private fun <T> Json.orNull(serializer: KSerializer<T>, element: JsonElement): T? =
            if (element !is JsonObject) null else runCatching { decodeFromJsonElement(serializer, element) }.getOrNull()
    }
}
