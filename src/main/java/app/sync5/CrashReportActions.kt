/*
 * Packs four two-argument actions for the crash report screen into one Function2 and picks one by
 * kind. Kind 0 draws the dialog. Kind 1 launches a coroutine that stores whether a recording is
 * selected. Kind 2 draws the dismiss text button, and any other kind draws the delete button.
 * Every branch returns Unit.
 */
package app.sync5

import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import app.compose.Lowered
import kotlinx.coroutines.launch

class CrashReportActions(
    private val viewModel: MainViewModel,
    private val kind: Int,
    marker: Byte,
) : Function2<Any?, Any?, Any?> {

    // Always restarts the crash report dialog, whatever kind is passed.
    constructor(viewModel: MainViewModel, unused: Int) : this(viewModel, 0, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val content = p1 as Composer
                // The incoming changed flags are not passed on; the dialog always gets
                // updateChangedFlags(1).
                p2 as Int
                CrashReportUi.CrashReportDialog(viewModel, content, Lowered.updateChangedFlags(1))
            }
            1 -> {
                val recording = p1 as com.evvonia.domain.model.RecordingItem
                val selected = p2 as Boolean
                val recordingId = recording.id
                val repository = viewModel.recordingRepository
                // The launch uses viewModelScope, so the update is tied to the view model's
                // lifetime.
                viewModel.viewModelScope.launch(block = SetRecordingSelected(repository, recordingId, selected, null))
            }
            2 -> {
                val content = p1 as Composer
                val value = p2 as Int
                // When the low two bits are 0b10, shouldExecute may let the button be skipped. In
                // that case skipToGroupEnd keeps the composer's groups aligned.
                if (content.shouldExecute(value and 0b11 != 0b10, value and 1)) {
                    // Reuses the remembered click handler unless the view model changed.
                    val changed = content.changedInstance(viewModel)
                    // An empty slot on first composition also forces a new handler to be stored.
                    var dismiss = content.rememberedValue()
                    if (changed || dismiss === Composer.Empty) {
                        dismiss = viewModel::dismissCrashReport
                        content.updateRememberedValue(dismiss)
                    }
                    Lowered.textButton(dismiss as () -> Unit, null, false, null, null, null, CrashReportUi.dismissLabel, content, 805306368, 510)
                } else {
                    content.skipToGroupEnd()
                }
            }
            else -> {
                val content = p1 as Composer
                val value = p2 as Int
                // This follows the same remember-or-rebuild steps as kind 2, but the stored
                // handler is the view model's delete method.
                if (content.shouldExecute(value and 0b11 != 0b10, value and 1)) {
                    val changed = content.changedInstance(viewModel)
                    var delete = content.rememberedValue()
                    if (changed || delete === Composer.Empty) {
                        delete = viewModel::deleteCrashReport
                        content.updateRememberedValue(delete)
                    }
                    Lowered.textButton(delete as () -> Unit, null, false, null, null, null, CrashReportUi.deleteLabel, content, 805306368, 510)
                } else {
                    content.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
