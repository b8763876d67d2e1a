/*
 * Packs a zero-argument callback into a kind code and two untyped slots, so one class can serve
 * many small UI actions. invoke switches on kind, casts target and argument to the types that kind
 * expects, and runs one action. The action either passes a value to a typed setter lambda, writes
 * a view model or Compose state field, or launches a job in a view model's scope. Each kind must
 * be built with matching target and argument types, because a mismatch only fails with
 * ClassCastException when invoked.
 */
package app.sync5

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.RemoteShortcutSelection
import kotlinx.coroutines.launch

/** Zero-argument callback whose action is selected by [kind]. */
class CallbackAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any? {
    /**
     * The function-type casts only check that target is a one-argument function; its parameter
     * type is erased, so a wrong lambda fails inside its own body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every branch returns Unit, so callers get Unit or an exception.
        return when (kind) {
            0 -> {
                (target as (LiveChannelGroupingMode) -> Unit).invoke(argument as LiveChannelGroupingMode)
                Unit
            }
            1 -> {
                (target as (ChannelNumberingMode) -> Unit).invoke(argument as ChannelNumberingMode)
                Unit
            }
            2 -> {
                (target as (RemoteShortcutSelection) -> Unit).invoke(argument as RemoteShortcutSelection)
                Unit
            }
            3 -> {
                // A locked selection leaves the current provider id in place; otherwise the id is
                // cleared to null.
                if (!(target as EpgState).isSelectionLocked) {
                    (argument as ScreenStateHolder).viewModel.selectedProviderId.value = null
                }
                Unit
            }
            4 -> {
                // Roles are swapped relative to kind 3: here the holder is target and the Provider
                // is argument.
                val id = (argument as Provider).id
                (target as ScreenStateHolder).viewModel.selectedProviderId.value = id
                Unit
            }
            5 -> {
                (target as (Provider) -> Unit).invoke(argument as Provider)
                Unit
            }
            6 -> {
                val storageValue = (target as RemoteShortcutProfile).storageValue
                (argument as MutableState<String>).value = storageValue
                Unit
            }
            7 -> {
                val viewModel = target as MainViewModel
                // launch returns at once, so the dialog below is hidden before the confirm job has
                // run or finished.
                viewModel.viewModelScope.launch(block = ConfirmActionJob(viewModel, null))
                val screenState = argument as ScreenViewModel
                screenState.confirmDialogVisible.value = false
                Unit
            }
            8 -> {
                (target as (ExternalPlaybackMode) -> Unit).invoke(argument as ExternalPlaybackMode)
                Unit
            }
            9 -> {
                val viewModel = target as MainViewModel
                val launcher = argument as ActivityLauncher<*>
                val scope = viewModel.viewModelScope
                // launcherManager is read when the callback runs, not when it is built.
                val manager = viewModel.launcherManager
                scope.launch(block = StartLauncherJob(manager, launcher, null))
                Unit
            }
            10 -> {
                (target as (CategorySortMode) -> Unit).invoke(argument as CategorySortMode)
                Unit
            }
            11 -> {
                (target as (ContentType) -> Unit).invoke(argument as ContentType)
                Unit
            }
            // Kinds 12 to 14 copy compose-ui node internals (CallbackActionLibraryCopy.kt, not built).
            else -> throw IllegalArgumentException("CallbackAction kind $kind")
        }
    }
}
