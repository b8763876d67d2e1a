package com.evvonia.data.remote.xtream

// =================================================================
// EXCEPTION TYPES
// =================================================================

class XtreamWrappedException(
    cause: RuntimeException?,
    message: String,
) : XtreamException(message, cause)
