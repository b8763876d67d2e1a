package com.evvonia.data.remote.stalker

/**
 * Renders one query parameter as `name=value`, both sides encoded by [client].
 * Mode 0 takes a [Pair], any other mode a [Map.Entry].
 */
class QueryParamEncoder(val client: StalkerPortalClient, val mode: Int) : (Any?) -> String {
    override fun invoke(item: Any?): String = when (mode) {
        0 -> {
            // A non-Pair item, or a non-String or null name or value, throws ClassCastException.
            val (name, value) = item as Pair<*, *>
            "${client.encode(name as String)}=${client.encode(value as String)}"
        }
        else -> {
            // Any Map.Entry with String key and value renders the same way as a Pair.
            val (name, value) = item as Map.Entry<*, *>
            "${client.encode(name as String)}=${client.encode(value as String)}"
        }
    }
}
