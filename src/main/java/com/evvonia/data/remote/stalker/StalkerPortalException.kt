package com.evvonia.data.remote.stalker

import java.io.IOException

/**
 * The portal refused or failed a request: an HTTP error ([statusCode]), a device or account it
 * does not accept, an answer that is not its JSON envelope. [authorizationFailed] marks a token it
 * no longer takes (a new handshake may help).
 */
class StalkerPortalException(
    message: String,
    val statusCode: Int? = null,
    val authorizationFailed: Boolean = false,
    cause: Throwable? = null,
) : IOException(message, cause)
