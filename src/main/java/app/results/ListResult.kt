package app.results

/** A list that loaded (Success) or came back empty (Empty). */
sealed interface ListResult {
    data class Success(val items: List<com.evvonia.domain.model.Movie>) : ListResult

    data object Empty : ListResult
}
