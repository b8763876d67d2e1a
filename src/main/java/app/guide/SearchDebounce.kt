/*
 * Debounces search. Unchanged text does nothing and blank text clears the search at once. Any
 * other text is sent after 250 ms, reading the state again so text typed during the wait is what
 * gets searched.
 */
package app.guide

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class SearchDebounce(
    private val query: String,
    private val onSearch: (String) -> Unit,
    private val queryState: MutableState<String>,
) {
    suspend fun run() {
        if (queryState.value == query) {
            return
        }

        if (queryState.value.isBlank()) {
            onSearch("")
            return
        }
        delay(250)
        if (queryState.value != query) onSearch(queryState.value)
    }
}
