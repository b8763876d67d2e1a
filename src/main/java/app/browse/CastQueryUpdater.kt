/*
 * Stores the repository's query for castName in the view state; a null query changes nothing.
 */
package app.browse

import kotlinx.coroutines.flow.update

private suspend fun CastDetailViewModel.updateCastQuery() {
        castQueryRepository.castQuery(castName)?.let { query -> _state.update { it.copy(castQuery = query) } }
    }
