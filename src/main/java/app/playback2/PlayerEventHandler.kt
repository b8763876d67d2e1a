/*
 * Routes one event value to the player view model, choosing the action by the kind fixed at
 * construction. Kind 0 shows an error, 1 pauses or prompts to play, 2 reselects a live channel by
 * id, and any other kind applies a category selection. Each branch casts the value to the type it
 * expects, so a mismatched value throws ClassCastException.
 */
package app.playback2

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType

internal class PlayerEventHandler(
    private val owner: PlayerViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val vm = owner
        when (kind) {
            0 -> vm.showError(value as String)
            1 -> {
                val held = value as Boolean
                // Releasing the hold does not resume playback; it only shows the prompt when
                // playWhenReady is set.
                if (held) {
                    vm.pausePlayback()
                } else if (vm.playWhenReady.value) {
                    vm.showPlayPrompt()
                }
            }
            2 -> {
                val channelId = value as Long
                // Variants are cleared even when no matching channel is found.
                vm.clearVariants()
                if (vm.contentType == ContentType.LIVE && vm.channels.isNotEmpty()) {
                    val pos = vm.channels.indexOfFirst { it.id == channelId }
                    if (pos != -1) {
                        // resetOffset = false keeps the current offset when switching to the found
                        // position.
                        vm.selectChannelAt(pos, resetOffset = false)
                        vm.refreshChannelList()
                    }
                }
            }
            else -> {
                val category = value as Category
                // The id is written to both the field and its flow before updateCategory and the
                // channel reload run.
                vm.virtualPlaylistMessage.value = false
                vm.selectedCategoryId = category.id
                vm.selectedCategoryIdFlow.value = category.id
                vm.isVirtualCategory = category.isVirtual
                vm.updateCategory(category.id, vm.showVirtualPlaylists, category.isVirtual, vm.showEmptyCategories)
                vm.reloadCategoryChannels()
            }
        }
    }
}
