package app.provider

/** A provider could not answer a request (missing entry, unreadable credentials, refused call). */
class ProviderException(message: String, cause: Throwable? = null) : Exception(message, cause)
