/*
 * Carries one crash report's text fields for display, and every field has a default.
 */
package app.sync5

data class CrashReportUiModel(
    val timestamp: String = "",
    val exception: String = "",
    val fileName: String = "",
    val content: String = "",
)
