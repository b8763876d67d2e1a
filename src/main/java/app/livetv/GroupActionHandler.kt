/*
 * Serves as one (Any?) -> Any callback whose behaviour is chosen by actionType. It can create or
 * rename a group, refresh a group's channels, hide a channel, or produce a LiveTvDisposeResult for
 * a DisposableEffect. The argument is cast unchecked to the type that action expects, so a
 * mismatched argument throws ClassCastException. Validation failures only write a message into
 * uiState. Accepted requests launch the view model call in viewModelScope and return Unit at once.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import com.evvonia.app.R
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Lambda para acoes de grupo e para os DisposableEffect da tela
class GroupActionHandler(
    private val viewModel: LiveTvViewModel,
    private val actionType: Int  // 0=criar grupo, 1=renomear grupo, 2=atualizar canais do grupo, 3=ocultar canal, 4 e outros=DisposableEffect
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (actionType) {
            0 -> {
                // Create writes its errors to statusMessage, while rename uses renameMessage.
                val rawName = p1 as String
                val trimmedName = rawName.trim()
                if (trimmedName.isBlank()) {
                    viewModel.uiState.update { state ->
                        state.copy(statusMessage = viewModel.context.getString(R.string.group_empty_name))
                    }
                } else if (trimmedName.equals("Favorites", ignoreCase = true)) {
                    viewModel.uiState.update { state ->
                        state.copy(statusMessage = viewModel.context.getString(R.string.group_protected_name))
                    }
                } else {
                    val existingGroups = viewModel.uiState.value.groups
                    // A null or empty group list skips the duplicate check entirely.
                    if (!existingGroups.isNullOrEmpty()) {
                        val exists = existingGroups.firstOrNull { it.name.equals(trimmedName, ignoreCase = true) } != null
                        if (exists) {
                            viewModel.uiState.update { state ->
                                state.copy(statusMessage = viewModel.context.getString(R.string.group_exists, trimmedName))
                            }
                            // A duplicate name stops here before any coroutine is launched.
                            return Unit
                        }
                    }
                    viewModel.viewModelScope.launch { viewModel.createGroup(trimmedName) }
                }
            }
            1 -> {
                val rawName = p1 as String
                // Rename does nothing without a selected group, and no message is set in that
                // case.
                val selected = viewModel.uiState.value.selectedGroup ?: return Unit
                val trimmed = rawName.trim()
                if (trimmed.isBlank()) {
                    viewModel.uiState.update { state ->
                        state.copy(renameMessage = viewModel.context.getString(R.string.group_empty_name))
                    }
                } else if (trimmed.equals("Favorites", ignoreCase = true)) {
                    viewModel.uiState.update { state ->
                        state.copy(renameMessage = viewModel.context.getString(R.string.group_protected_name))
                    }
                } else {
                    val existingGroups = viewModel.uiState.value.groups
                    if (!existingGroups.isNullOrEmpty()) {
                        // The selected group's own id is skipped, so renaming "News" to "news" is
                        // allowed.
                        val duplicateGroup = existingGroups.firstOrNull { group ->
                            group.id != selected.id && group.name.equals(trimmed, ignoreCase = true)
                        }
                        if (duplicateGroup != null) {
                            viewModel.uiState.update { state ->
                                state.copy(renameMessage = viewModel.context.getString(R.string.group_exists, trimmed))
                            }
                            return Unit
                        }
                    }
                    viewModel.viewModelScope.launch { viewModel.renameGroup(selected, trimmed) }
                }
            }
            2 -> {
                val group = p1 as Category
                // The refresh is skipped while showProviderName is on or when no provider is set.
                if (viewModel.uiState.value.showProviderName) return Unit
                val provider = viewModel.uiState.value.provider ?: return Unit
                viewModel.viewModelScope.launch { viewModel.refreshGroupChannels(provider.id, group) }
            }
            3 -> {
                val channel = p1 as Channel
                // Despite its name, this holds the provider object, and its id is passed on.
                val providerId = viewModel.uiState.value.provider ?: return Unit
                viewModel.viewModelScope.launch { viewModel.hideChannel(providerId.id, channel) }
            }
            4 -> {
                p1 as DisposableEffectScope
                // actionType 4 builds the dispose result with 1; every other unmatched value,
                // including negatives, uses 0.
                return LiveTvDisposeResult(viewModel, 1)
            }
            else -> {
                p1 as DisposableEffectScope
                return LiveTvDisposeResult(viewModel, 0)
            }
        }
        return Unit
    }
}
