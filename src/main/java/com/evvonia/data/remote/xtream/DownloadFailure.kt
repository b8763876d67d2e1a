package com.evvonia.data.remote.xtream

import java.io.IOException

/** A response body grew past its cap ([LimitedInputStream]); [hint] names the endpoint. */
class DownloadFailure(
    val readBytes: Long,
    val maxBytes: Long,
    val hint: String,
) : IOException("Response of $hint exceeded $maxBytes bytes (read $readBytes)")
