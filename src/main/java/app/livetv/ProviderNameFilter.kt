package app.livetv

import kotlinx.coroutines.flow.update

/**
 * Stores the incoming provider names in the state. The selected provider is kept when the list
 * still contains it (ignoring case); otherwise the preferred provider is selected if the list
 * contains it, else none.
 */
fun applyProviderNames(
    providerNames: List<String>,
    viewModel: LiveTvViewModel,
) {
    viewModel.state.update { current: LiveTvUiState ->
        val cur = current
        var selected = cur.selectedProvider
        var keepSelected = false
        if (selected != null) {
            // The match ignores case, but the previous spelling of the selection is what stays
            // stored.
            keepSelected = providerNames.any { it.equals(selected, ignoreCase = true) }
        }
        // The preferred provider must match exactly, with case; an empty list or no match selects
        // null.
        val newSelected = if (keepSelected) selected else providerNames.firstOrNull { it == cur.preferredProvider }
        cur.copy(providerNames = providerNames, selectedProvider = newSelected)
    }
}
