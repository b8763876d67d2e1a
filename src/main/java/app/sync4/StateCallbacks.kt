/*
 * Feeds the backup-import screen's inputs into ProviderController state. Picking a file starts an
 * import. The plan's selection and its per-category flags are edited through copy. Plain strings
 * become the backup message.
 */
package app.sync4

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import library.BackupReadRequest
import library.ImportFailure
import library.ImportSuccess
import recording.BackupSelection

// Dispatches one of several UI callbacks, chosen by index, to the owner's state.
class StateCallbacks(private val owner: ProviderController, private val index: Int) : (Any?) -> Unit {
    /**
     * Only the branch picked by index runs, and each one casts arg first, so an argument of the
     * wrong type throws ClassCastException before any state changes.
     */
    override operator fun invoke(arg: Any?) {
        when (index) {
            0 -> {
                val uri = arg as Uri
                // The URI's string form is the path passed to the backup import.
                val path = uri.toString()
                // The import runs on the owner's viewModelScope, so invoke returns at once and the
                // result is applied later.
                owner.viewModelScope.launch {
                    owner.state.update { it.copy(error = null, successMessage = null, backupMessage = "Reading backup...") }
                    val result = owner.backupRepository.importBackup(BackupReadRequest(path))
                    // A failure clears the progress text and sets an error, while a success stores
                    // the summary, message and plan.
                    owner.state.update { draft ->
                        when (result) {
                            is ImportFailure -> draft.copy(error = "Import failed: ${result.message}", backupMessage = null)
                            is ImportSuccess -> draft.copy(backupMessage = null, backupImportSuccess = result.summary, backupImportMessage = result.message, backupImportPlan = result.plan)
                        }
                    }
                }
            }
            1 -> {
                val result = arg as h.a_2
                // The handler is called inside a coroutine on the owner's scope, not directly on
                // the caller.
                owner.viewModelScope.launch {
                    owner.handlePickerResult(result.n)
                }
            }
            2 -> {
                val selection = arg as BackupSelection
                // Only the selection in the current plan is replaced, and every category flag is
                // kept.
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(selection = selection)) }
            }
            3 -> {
                val value = arg as Boolean
                // Indexes 3 to 8 each set one category flag of the plan and leave the others as
                // they were.
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(providers = value)) }
            }
            4 -> {
                val value = arg as Boolean
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(recordings = value)) }
            }
            5 -> {
                val value = arg as Boolean
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(favorites = value)) }
            }
            6 -> {
                val value = arg as Boolean
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(settings = value)) }
            }
            7 -> {
                val value = arg as Boolean
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(downloads = value)) }
            }
            8 -> {
                val value = arg as Boolean
                owner.state.update { it.copy(backupImportPlan = it.backupImportPlan.copy(playlists = value)) }
            }
            9 -> {
                val value = arg as String
                // Indexes 9, 10 and every other value store the string as the backup message.
                owner.state.update { it.copy(backupMessage = value) }
            }
            10 -> {
                val value = arg as String
                owner.state.update { it.copy(backupMessage = value) }
            }
            else -> {
                val value = arg as String
                owner.state.update { it.copy(backupMessage = value) }
            }
        }
    }
}
