/*
 * Copies each library count from the container's state flow into uiState.
 */
package app.browse

// ===== Library count collection =====
suspend fun MoviesViewModel.collectState() {
    container.stateFlow.collect(DetailStateUpdater(this, 0))
}
