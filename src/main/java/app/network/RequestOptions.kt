package app.network

/**
 * Per-call settings of a provider request. [maxBytes] caps the body read (null: the endpoint's own
 * cap); [userAgent] replaces the client profile's; [headers] are added as given.
 */
data class RequestOptions(
    val maxBytes: Long? = null,
    val userAgent: String? = null,
    val headers: Map<String, String> = emptyMap(),
)
