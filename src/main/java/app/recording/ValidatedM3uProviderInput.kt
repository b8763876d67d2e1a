/*
 * Carries M3U provider fields; only the headers value is required to be non-null.
 */
package app.recording

data class ValidatedM3uProviderInput(
    val url: String?,
    val name: String?,
    val httpUserAgent: String?,
    val httpHeaders: String,
)
