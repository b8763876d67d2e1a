/*
 * IO error for Xtream HTTP calls, optionally carrying the status code.
 */
package com.evvonia.data.remote.xtream

import java.io.IOException

class XtreamHttpException(
    message: String,
    cause: IOException? = null,
    val statusCode: Int? = null,
) : IOException(message, cause)
