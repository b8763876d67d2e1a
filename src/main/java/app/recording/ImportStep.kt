package app.recording

/**
 * Where a playlist import handed to provider setup (its route's importUri) stands: none, a local
 * file ([ImportStepFile]) or a playlist address ([ImportStepUrl]).
 */
sealed class ImportStep {
    data object None : ImportStep()
}

/** A local playlist file (content:// or file://) to import. */
data class ImportStepFile(val uri: String) : ImportStep()

/** A playlist address to import. */
data class ImportStepUrl(val url: String) : ImportStep()
