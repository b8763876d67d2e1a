package app.sync5

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A running sync job as its watcher sees it: the label of the stage it has reached. */
class SyncSession {
    private val current = MutableStateFlow<String?>(null)

    val stage: StateFlow<String?> = current.asStateFlow()

    fun nextStage(label: String) {
        current.value = label
    }
}
