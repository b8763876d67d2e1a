/*
 * Each constant names one player API request and its default body cap. XtreamClient takes the cap
 * only when the request's options set no maxBytes, and wraps the body in a LimitedInputStream with
 * the descriptor and that cap.
 */
package com.evvonia.data.remote.xtream

/**
 * The player API calls the app makes. Each has its [descriptor] (action, hint for size errors,
 * query keys) and a default body cap in bytes.
 */
enum class XtreamEndpoint(
    val descriptor: EndpointDescriptor,
    val maxBytes: Long,
) {
    /**
     * A null action makes apiUrl add no action parameter, so this request sends only the
     * credentials. The cap 1L shl 20 is 1,048,576 bytes.
     */
    ACCOUNT(EndpointDescriptor(null, null, "player_api.php", "account info", emptySet()), 1L shl 20),
    LIVE_CATEGORIES(EndpointDescriptor("get_live_categories", null, "player_api.php", "live categories", emptySet()), 8L shl 20),
    VOD_CATEGORIES(EndpointDescriptor("get_vod_categories", null, "player_api.php", "movie categories", emptySet()), 8L shl 20),
    SERIES_CATEGORIES(EndpointDescriptor("get_series_categories", null, "player_api.php", "series categories", emptySet()), 8L shl 20),
    /**
     * The full stream lists get the largest cap: 128L shl 20 is 134,217,728 bytes.
     */
    LIVE_STREAMS(EndpointDescriptor("get_live_streams", null, "player_api.php", "live streams", setOf("category_id")), 128L shl 20),
    VOD_STREAMS(EndpointDescriptor("get_vod_streams", null, "player_api.php", "movies", setOf("category_id")), 128L shl 20),
    SERIES(EndpointDescriptor("get_series", null, "player_api.php", "series", setOf("category_id")), 128L shl 20),
    VOD_INFO(EndpointDescriptor("get_vod_info", null, "player_api.php", "movie info", setOf("vod_id")), 4L shl 20),
    SERIES_INFO(EndpointDescriptor("get_series_info", null, "player_api.php", "series info", setOf("series_id")), 16L shl 20),
    SHORT_EPG(EndpointDescriptor("get_short_epg", null, "player_api.php", "short EPG", setOf("stream_id", "limit")), 4L shl 20),
}
