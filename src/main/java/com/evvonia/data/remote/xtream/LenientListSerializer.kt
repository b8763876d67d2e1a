package com.evvonia.data.remote.xtream

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * A list answer read one element at a time: an element that is not an object of the expected shape
 * is left out, an object answer counts as the list of its values, anything else as empty.
 */
class LenientListSerializer<T>(private val element: KSerializer<T>) : KSerializer<List<T>> {
    override val descriptor: SerialDescriptor = ListSerializer(element).descriptor

    override fun deserialize(decoder: Decoder): List<T> {
        val input = decoder as? JsonDecoder ?: throw SerializationException("reads JSON only")
        val items = when (val root = input.decodeJsonElement()) {
            is JsonArray -> root
            is JsonObject -> root.values
            else -> emptyList()
        }
        return items.mapNotNull { item ->
            if (item !is JsonObject) null else runCatching { input.json.decodeFromJsonElement(element, item) }.getOrNull()
        }
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        ListSerializer(element).serialize(encoder, value)
    }
}
