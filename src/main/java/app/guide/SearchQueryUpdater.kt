/*
 * Copies the captured query into queryState as a suspend call, writing only when the current value
 * differs from it.
 */
package app.guide

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SearchQueryUpdater(
    private val query: String,
    private val queryState: MutableState<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (query != queryState.value) {
            queryState.value = query
        }
    }
}
