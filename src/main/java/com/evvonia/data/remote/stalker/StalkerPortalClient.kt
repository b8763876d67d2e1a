package com.evvonia.data.remote.stalker

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.IOException
import java.io.StringReader
import java.math.BigDecimal
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The wire format of a Stalker portal: "name=value&..." queries, and answers wrapped in
 * {"js": ...} whose fields are strings, numbers, booleans, arrays or null as the portal pleases.
 */
object StalkerPortalClient {
    fun encode(value: String): String = URLEncoder.encode(value, StandardCharsets.UTF_8)

    fun query(params: List<Pair<String, String>>): String = params.joinToString("&", transform = QueryParamEncoder(this, 0))

    /** " from host/path" (no query, so no credentials or MAC) for messages about a response. */
    fun describeSource(url: String): String {
        val parsed = url.toHttpUrlOrNull() ?: return ""
        val port = if (parsed.port == 80 || parsed.port == 443) "" else ":${parsed.port}"
        return " from ${parsed.host}$port${parsed.encodedPath}"
    }

    /** The body as JSON, read leniently; null when it is not JSON at all. */
    fun parse(body: String): JsonElement? =
        try {
            JsonReader(StringReader(body)).use { reader ->
                reader.strictness = Strictness.LENIENT
                read(reader).takeIf { reader.peek() == JsonToken.END_DOCUMENT }
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalStateException) {
            null
        } catch (e: NumberFormatException) {
            null
        }

    /** The "js" value of an answer; a body without one is the portal's refusal. */
    fun payload(body: String, source: String): JsonElement {
        val root = parse(body) as? JsonObject
        if (root != null && root.has("js")) return root.get("js")
        val text = body.trim().take(200)
        throw StalkerPortalException(
            "Portal refused the request${describeSource(source)}: ${text.ifEmpty { "empty answer" }}",
            authorizationFailed = text.contains("Authorization failed", ignoreCase = true),
        )
    }

    private fun read(reader: JsonReader): JsonElement =
        when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> JsonArray().also { array ->
                reader.beginArray()
                while (reader.hasNext()) array.add(read(reader))
                reader.endArray()
            }
            JsonToken.BEGIN_OBJECT -> JsonObject().also { obj ->
                reader.beginObject()
                while (reader.hasNext()) obj.add(reader.nextName(), read(reader))
                reader.endObject()
            }
            JsonToken.NULL -> JsonNull.INSTANCE.also { reader.nextNull() }
            JsonToken.STRING -> JsonPrimitive(reader.nextString())
            JsonToken.NUMBER -> JsonPrimitive(BigDecimal(reader.nextString()))
            JsonToken.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
            else -> throw IllegalStateException("unexpected ${reader.peek()}")
        }
}
