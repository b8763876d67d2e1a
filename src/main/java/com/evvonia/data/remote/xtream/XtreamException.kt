package com.evvonia.data.remote.xtream

import java.io.IOException

/**
 * Base of the Xtream failures that are not plain HTTP errors (those are [XtreamHttpException]).
 * An IOException, so callers that retry on I/O failures treat them alike.
 */
open class XtreamException(
    message: String,
    cause: Throwable? = null,
) : IOException(message, cause)

/** The server answered, but refused the account: wrong login, or an account that is not active. */
class XtreamApiException(
    message: String,
    val status: String? = null,
) : XtreamException(message)

/** The body could not be read as the answer the endpoint gives. */
class XtreamResponseException(
    message: String,
    cause: Throwable? = null,
) : XtreamException(message, cause)

/** The server failed (HTTP 5xx). */
class XtreamServerException(
    message: String,
    val statusCode: Int,
) : XtreamException(message)
