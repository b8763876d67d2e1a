/*
 * Narrows the requested content types to a fixed, ordered list and hands it to the syncer, or
 * posts a status message and stops when nothing is left.
 */
package app.sync5

public suspend fun filterContentTypesJob(syncer: ContentTypeSyncer, profileId: Long, contentTypes: Set<CategoryStore>) {
    // The order comes from this list, not from the set: {EPG, TV} becomes [TV, EPG].
    val contentTypesToSync = listOf(
        CategoryStore.TV,
        CategoryStore.MOVIES,
        CategoryStore.SERIES,
        CategoryStore.EPG,
    ).filter { it in contentTypes }

    if (contentTypesToSync.isEmpty()) {
        val uiState = syncer.uiState
        do {
            val currentState = uiState.value
            val updatedState = currentState.copy(
                statusMessage = syncer.context.getString(R.string.sync_status_no_content_types_selected),
            )
        } while (!uiState.compareAndSet(currentState, updatedState))
        return
    }

    syncer.syncContentTypes(profileId, contentTypesToSync)
}
