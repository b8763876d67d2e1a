/*
 * Models a sync's progress as idle, syncing with a message, success, partial with warnings, or
 * error.
 */
package com.evvonia.domain.model

sealed class SyncState {
    data object Idle : SyncState()

    data class Syncing(val message: String) : SyncState()

    class Success : SyncState()

    data class Partial(val message: String, val warnings: List<String>) : SyncState()

    data class Error(val message: String, val throwable: Throwable?) : SyncState()
}
