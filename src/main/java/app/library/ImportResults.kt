package app.library

/** A backup to read: its location (content://, file:// or a path), as the settings screen got it. */
data class ImportRequest(val url: String)

/** What reading a backup gave (ImportSourceLambda shows it before the import). */
sealed class ImportResult

/** A backup that reads: where it is, its name, and what it holds in a line. */
data class ImportSuccess(val source: String, val name: String, val summary: String) : ImportResult()

/** A backup that could not be read, and why. */
data class ImportFailure(val message: String) : ImportResult()
