/*
 * Holds one saved group, its resolved item count and home-promotion flag.
 */
package home

import com.evvonia.domain.model.VirtualGroup

data class SavedGroupManagementUiModel(
    val group: VirtualGroup,
    val itemCount: Int,
    val isPromotedOnHome: Boolean = false,
)
