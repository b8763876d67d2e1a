package com.evvonia.data.remote.xtream

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

// Xtream servers send the same field as a number, a quoted number, "", null or even []: these
// read any of them.

/** The text of a primitive ("" and null read as null). */
internal fun JsonElement?.text(): String? =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.trim()?.takeIf { it.isNotEmpty() }

internal fun JsonElement?.long(): Long? = text()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

internal fun JsonElement?.int(): Int? = long()?.toInt()

internal fun JsonElement?.double(): Double? = text()?.toDoubleOrNull()

/** "1", 1 and true are true. */
internal fun JsonElement?.flag(): Boolean = when (val t = text()?.lowercase()) {
    null -> false
    "true" -> true
    else -> (t.toDoubleOrNull() ?: 0.0) != 0.0
}

/** The first text of a primitive or of an array of primitives. */
internal fun JsonElement?.firstText(): String? = when (this) {
    is JsonArray -> firstNotNullOfOrNull { it.text() }
    else -> text()
}
