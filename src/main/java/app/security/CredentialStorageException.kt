package app.security

/** A stored provider password that can no longer be read (its key is gone). */
class CredentialStorageException(message: String, cause: Throwable? = null) : Exception(message, cause)
