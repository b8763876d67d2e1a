/*
 * Describes one endpoint by its action, host, path, hint and expected query keys.
 */
package com.evvonia.data.remote.xtream

data class EndpointDescriptor(
    val action: String?,
    private val host: String?,
    private val path: String?,
    val hint: String,
    val queryKeys: Set<String>,
)
