/*
 * Holds the EPG override overlay state: the channel being edited, its current mapping, the search
 * text and candidates, and the loading, saving and error fields.
 */
package app.guide

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ChannelEpgMapping
import com.evvonia.domain.model.EpgOverrideCandidate

data class EpgOverrideUiState(
    val channel: Channel? = null,
    val currentMapping: ChannelEpgMapping? = null,
    val searchQuery: String = "",
    val candidates: List<EpgOverrideCandidate> = emptyList(),
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
)
