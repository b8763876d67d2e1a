/*
 * Wraps one zero-argument action of the player, plugin settings, details, series, library or main
 * screen as a bound function reference. The receiver is that screen's view model or playback
 * engine. invoke picks a branch by index and casts receiver to the type that branch expects, so
 * index and receiver must match or a ClassCastException is thrown. A branch either updates a ui
 * state flow in place, calls a method on the receiver, or launches a job in the receiver's
 * viewModelScope, and each branch yields Unit.
 */
package app.playback2

import androidx.lifecycle.viewModelScope
import app.details.DetailsOpenJob
import app.details.DetailsRefreshJob
import app.details.DetailsRetryJob
import app.details.DetailsStatus
import app.details.DetailsViewModel
import app.playback.PlaybackEngine
import app.library.LibraryViewModel
import app.library.SeriesOpenJob
import app.series.SeriesViewModel
import app.main.CrashReportSendJob
import app.sync5.MainViewModel
import app.main.UpdateCheckSource
import app.main.UpdateDownloadJob
import app.plugins.PluginSaveJob
import app.plugins.PluginSchema
import app.plugins.PluginSettingsViewModel
import app.plugins.PluginTestJob
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function references of several screens; index selects the referenced action.
class ReferenceAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any {

    /**
     * Index 7 leads to the branch that calls PlayerProgramActions.restartCurrentProgram. Its
     * signature takes the view model as a parameter, so the view model is supplied as the bound
     * receiver.
     */
    constructor(viewModel: PlayerViewModel) : this(0, viewModel, PlayerProgramActions::class.java, "restartCurrentProgram", "restartCurrentProgram(Lcom/evvonia/app/ui/screens/player/PlayerViewModel;)V", 1, 7) {
    }

    /**
     * Index 29 is not listed in invoke, so it reaches the else branch, which calls
     * dismissCrashReport on the MainViewModel, the same member this reference names.
     */
    constructor(viewModel: MainViewModel) : this(0, viewModel, MainViewModel::class.java, "dismissCrashReport", "dismissCrashReport()V", 0, 29) {
    }

    override fun invoke(): Any {
        var result: Any
        // Indices 0 to 9 expect a PlayerViewModel or PlaybackEngine, 10 to 13 a
        // PluginSettingsViewModel, 14 to 19 a DetailsViewModel, 20 a SeriesViewModel and 21 to 24
        // a LibraryViewModel. Every other index, including 29 and negative values, needs a
        // MainViewModel.
        when (this.index) {
            0 -> {
                PlayerOverlayActions.showOverlay(this.receiver as PlayerViewModel)
                result = Unit
            }

            1 -> {
                PlayerOverlayActions.hideOverlay(this.receiver as PlayerViewModel)
                result = Unit
            }

            // The error is cleared on the view model before the engine retries, in that order.
            2 -> {
                val viewModel = this.receiver as PlayerViewModel
                PlayerErrorActions.clearError(viewModel)
                viewModel.engine.retry()
                result = Unit
            }

            3 -> {
                PlayerOverlayActions.toggleOverlay(this.receiver as PlayerViewModel)
                result = Unit
            }

            4 -> {
                PlayerTrackActions.showTrackPicker(this.receiver as PlayerViewModel)
                result = Unit
            }

            5 -> {
                PlayerGuideActions.openGuide(this.receiver as PlayerViewModel)
                result = Unit
            }

            6 -> {
                PlayerGuideActions.closeGuide(this.receiver as PlayerViewModel)
                result = Unit
            }

            7 -> {
                PlayerProgramActions.restartCurrentProgram(this.receiver as PlayerViewModel)
                result = Unit
            }

            8 -> {
                (this.receiver as PlaybackEngine).play()
                result = Unit
            }

            9 -> {
                (this.receiver as PlaybackEngine).pause()
                result = Unit
            }

            // Dropping the editor here makes branches 11 and 12 do nothing until a new editor is
            // set.
            10 -> {
                (this.receiver as PluginSettingsViewModel).uiState.update {
                    it.copy(showEditor = false, editor = null)
                }
                result = Unit
            }

            // The test job is launched only while an editor is open; the editor is read once from
            // the current state value.
            11 -> {
                val viewModel = this.receiver as PluginSettingsViewModel
                val editor = viewModel.uiState.value.editor
                if (editor != null) {
                    viewModel.viewModelScope.launch(block = PluginTestJob(viewModel, editor))
                }
                result = Unit
            }

            12 -> {
                val viewModel = this.receiver as PluginSettingsViewModel
                val uiState = viewModel.uiState
                val editor = uiState.value.editor
                if (editor != null) {
                    // Required, editable fields whose value is still blank.
                    val missing = PluginSchema.fieldsOf(editor.schema).filter { field ->
                        field.required && !field.readOnly && field.type != "info" && (editor.values[field.key] ?: "").isBlank()
                    }
                    // A key missing from values counts as blank. For example, a required, editable
                    // field with key "host", label "Host" and value "  " gives errors {"host" to
                    // "Host is required"}. Read-only, optional and "info" fields are never
                    // reported. If two fields share a key, the later field's message is kept.
                    val errors = missing.associateBy({ it.key }, { "${it.label} is required" })
                    // Any error stores the messages and a notice on the captured editor and skips
                    // saving. The save job is launched only when every checked field has a value.
                    if (errors.isNotEmpty()) {
                        uiState.update {
                            it.copy(editor = editor.copy(errors = errors), message = "Review the highlighted plugin settings")
                        }
                    } else {
                        viewModel.viewModelScope.launch(block = PluginSaveJob(viewModel, editor))
                    }
                }
                result = Unit
            }

            13 -> {
                (this.receiver as PluginSettingsViewModel).refresh()
                result = Unit
            }

            14 -> {
                val viewModel = this.receiver as DetailsViewModel
                viewModel.viewModelScope.launch(block = DetailsRefreshJob(viewModel))
                result = Unit
            }

            15 -> {
                val viewModel = this.receiver as DetailsViewModel
                viewModel.viewModelScope.launch(block = DetailsRetryJob(viewModel))
                result = Unit
            }

            // This launches the same refresh job as index 14, so the two indices behave
            // identically.
            16 -> {
                val viewModel = this.receiver as DetailsViewModel
                viewModel.viewModelScope.launch(block = DetailsRefreshJob(viewModel))
                result = Unit
            }

            // This launches the same retry job as index 15.
            17 -> {
                val viewModel = this.receiver as DetailsViewModel
                viewModel.viewModelScope.launch(block = DetailsRetryJob(viewModel))
                result = Unit
            }

            // The open job needs both itemId and containerId; if either is null nothing is
            // launched.
            18 -> {
                val viewModel = this.receiver as DetailsViewModel
                val uiState = viewModel.uiState
                val itemId = uiState.value.itemId
                if (itemId != null) {
                    val containerId = uiState.value.containerId
                    if (containerId != null) {
                        viewModel.viewModelScope.launch(block = DetailsOpenJob(viewModel, itemId, containerId))
                    }
                }
                result = Unit
            }

            // isPlaying becomes true only when status is READY and false otherwise; playbackError
            // is cleared in both cases.
            19 -> {
                (this.receiver as DetailsViewModel).uiState.update {
                    it.copy(isPlaying = it.status == DetailsStatus.READY, playbackError = null)
                }
                result = Unit
            }

            // Nothing opens while the state holds no series.
            20 -> {
                val viewModel = this.receiver as SeriesViewModel
                val series = viewModel.uiState.value.series
                if (series != null) {
                    viewModel.viewModelScope.launch(block = SeriesOpenJob(series, viewModel))
                }
                result = Unit
            }

            21 -> {
                (this.receiver as LibraryViewModel).uiState.update {
                    it.copy(isSortMenuOpen = false)
                }
                result = Unit
            }

            // The filter panel closes first. Then sort and filter return to the view model's
            // defaults, and the "__full_library__" category is selected.
            22 -> {
                val viewModel = this.receiver as LibraryViewModel
                viewModel.uiState.update {
                    it.copy(isFilterPanelOpen = false)
                }
                viewModel.setSort(viewModel.defaultSort)
                viewModel.setFilter(viewModel.defaultFilter)
                viewModel.selectCategory("__full_library__")
                result = Unit
            }

            // The current selection is passed together with the library's navigator.
            23 -> {
                val viewModel = this.receiver as LibraryViewModel
                PlayerProgramActions.openSelection(viewModel.uiState.value.selection, viewModel.navigator)
                result = Unit
            }

            24 -> {
                (this.receiver as LibraryViewModel).retry()
                result = Unit
            }

            // The update check runs in the main view model's scope with the source marked MANUAL.
            25 -> {
                val viewModel = this.receiver as MainViewModel
                viewModel.updateManager.checkForUpdates(viewModel.viewModelScope, true, UpdateCheckSource.MANUAL, false)
                result = Unit
            }

            26 -> {
                val viewModel = this.receiver as MainViewModel
                viewModel.viewModelScope.launch(block = UpdateDownloadJob(viewModel.updateManager))
                result = Unit
            }

            27 -> {
                val viewModel = this.receiver as MainViewModel
                viewModel.updateManager.installUpdate(viewModel.viewModelScope)
                result = Unit
            }

            28 -> {
                val viewModel = this.receiver as MainViewModel
                viewModel.viewModelScope.launch(block = CrashReportSendJob(viewModel))
                result = Unit
            }

            else -> {
                (this.receiver as MainViewModel).dismissCrashReport()
                result = Unit
            }
        }
        // Every branch assigns Unit, so the returned value is always Unit.
        return result
    }
}
