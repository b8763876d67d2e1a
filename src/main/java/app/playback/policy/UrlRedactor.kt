package app.playback.policy

import app.sync2.Sha256DigestSupplier
import java.security.MessageDigest

/**
 * Takes credentials and addresses out of what the engine logs and writes to the support report:
 * "password=abc" becomes "password=<redacted>", and every URL (whose path holds an Xtream account's
 * user name and password) becomes "scheme://<redacted-url>".
 */
object UrlRedactor {
    private val CREDENTIAL = Regex("(?i)\\b(password|passwd|pass|pwd|username|user|token|auth|mac|key|sn)=[^&\\s]*")
    private val URL = Regex("[A-Za-z][A-Za-z0-9+.-]*://[^\\s\"'<>]+")

    @JvmStatic
    fun redact(url: String?): String = redactMessage(url).orEmpty()

    @JvmStatic
    fun redactMessage(message: String?): String? {
        if (message == null) return null
        return message
            .replace(CREDENTIAL) { "${it.groupValues[1]}=<redacted>" }
            .replace(URL) { it.value.substringBefore("://", "https") + "://<redacted-url>" }
    }
}

/** How the support report names a stream and an error without giving either away. */
object StreamTargets {
    /** The redacted address with a short SHA-256 of the real one, so two reports can be matched. */
    @JvmStatic
    fun describe(url: String?): String {
        if (url.isNullOrBlank()) return "none"
        val digest = Sha256DigestSupplier().get() as MessageDigest
        val hash = digest.digest(url.toByteArray()).take(6).joinToString("") { "%02x".format(it.toInt() and 0xFF) }
        return UrlRedactor.redact(url) + " #" + hash
    }

    @JvmStatic
    fun describeError(error: Any?): String = when (error) {
        null -> "none"
        is Throwable -> error.javaClass.simpleName + ": " + UrlRedactor.redactMessage(error.message)
        else -> UrlRedactor.redact(error.toString())
    }
}
