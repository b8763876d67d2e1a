/*
 * Maps the Xtream player_api.php account reply with kotlinx.serialization into optional user_info
 * and server_info objects. Every field has a default, so missing keys still decode, and
 * JsonElement fields accept a number or a string alike.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** player_api.php without an action: the account and the server. */
@Serializable
data class XtreamAccountInfo(
    @SerialName("user_info") val userInfo: XtreamUserInfo? = null,
    @SerialName("server_info") val serverInfo: XtreamServerInfo? = null,
)

/**
 * The user_info object: auth, exp_date and the connection counts stay raw JsonElement, and a
 * missing allowed_output_formats becomes an empty list.
 */
@Serializable
data class XtreamUserInfo(
    val username: String? = null,
    val auth: JsonElement? = null,
    val status: String? = null,
    val message: String? = null,
    @SerialName("exp_date") val expDate: JsonElement? = null,
    @SerialName("max_connections") val maxConnections: JsonElement? = null,
    @SerialName("active_cons") val activeConnections: JsonElement? = null,
    @SerialName("allowed_output_formats") val allowedOutputFormats: List<String> = emptyList(),
)

/**
 * The server_info object, where port and timestamp_now stay raw JsonElement.
 */
@Serializable
data class XtreamServerInfo(
    val url: String? = null,
    val port: JsonElement? = null,
    @SerialName("server_protocol") val serverProtocol: String? = null,
    val timezone: String? = null,
    @SerialName("timestamp_now") val timestampNow: JsonElement? = null,
)
