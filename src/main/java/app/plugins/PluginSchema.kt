package app.plugins

import app.plugin.RetentionContinuation
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** A plugin's settings open for editing: its [schema] (JSON), the [values] by key, and the [errors] by key. */
data class PluginEditor(
    val plugin: RetentionContinuation,
    val schema: String,
    val values: Map<String, String>,
    val errors: Map<String, String> = emptyMap(),
)

/** One setting of a plugin's schema; type "info" is a note, not a value. */
data class PluginField(val key: String, val label: String, val type: String, val required: Boolean, val readOnly: Boolean)

/** Reads a plugin's settings schema: {"fields": [{"key", "label", "type", "required", "readOnly"}]}. */
object PluginSchema {
    fun fieldsOf(schema: String): List<PluginField> = runCatching {
        Json.parseToJsonElement(schema).jsonObject["fields"]!!.jsonArray.map { element ->
            val field = element.jsonObject
            fun text(name: String) = (field[name]?.jsonPrimitive?.contentOrNull).orEmpty()
            fun flag(name: String) = field[name]?.jsonPrimitive?.booleanOrNull ?: false
            PluginField(text("key"), text("label").ifBlank { text("key") }, text("type").ifBlank { "text" }, flag("required"), flag("readOnly"))
        }
    }.getOrDefault(emptyList())
}
