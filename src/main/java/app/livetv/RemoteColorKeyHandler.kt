/*
 * Handles the red, green, yellow and blue program keys of a remote as shortcuts in the browse
 * screen. A key-down on one of them becomes a button, which the browse profile of the shortcut
 * preferences resolves to an action. The focused sidebar item picks a holder of callbacks for a
 * channel or a category, and the action's ordinal selects one callback. The handler returns true
 * only when it consumed the key, leaving any other key to later handlers.
 */
package app.livetv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutAction
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.RemoteShortcutProfile

/**
 * inputBlocked and overlayVisible are fixed at construction, so a new handler is needed to see
 * changes in them. The MutableState fields are read when each key arrives.
 */
internal class RemoteColorKeyHandler(
    private val inputBlocked: Boolean,
    private val overlayVisible: Boolean,
    private val isPinned: (Category) -> Boolean,
    private val preferencesFlow: MutableState<RemoteShortcutPreferences>,
    private val focusedItemFlow: MutableState<SidebarItem?>,
    private val viewModel: LiveTvViewModel,
    private val onBrowseAction: (ChannelTarget, (ChannelTarget) -> Unit, MutableState<SidebarItem?>) -> Unit,
    private val onChannelAction: (ChannelTarget) -> Unit,
    private val channelStateFlow: MutableState<SidebarItem?>,
    private val categoryStateFlow: MutableState<SidebarItem?>,
    private val onCategoryAction: (Boolean) -> Unit,
    private val pinnedFlow: MutableState<Category?>,
    private val hiddenFlow: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types return false and pass through unhandled.
        if (event.type != KeyEventType.KeyDown) return false
        // While input is blocked or an overlay is showing, the colour keys are left to other
        // handlers.
        if (inputBlocked || overlayVisible) return false
        val button = when (event.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_PROG_RED -> RemoteColorButton.RED
            AndroidKeyEvent.KEYCODE_PROG_GREEN -> RemoteColorButton.GREEN
            AndroidKeyEvent.KEYCODE_PROG_YELLOW -> RemoteColorButton.YELLOW
            AndroidKeyEvent.KEYCODE_PROG_BLUE -> RemoteColorButton.BLUE
            else -> return false
        }
        // The action is resolved before the focused item is examined, because the category branch
        // needs it to decide whether to act at all.
        val action = preferencesFlow.value.resolvedAction(RemoteShortcutProfile.BROWSE, button)
        // Building a holder runs nothing. Its lambdas run only when the ordinal below selects one.
        val target = when (val item = focusedItemFlow.value) {
            is ChannelTarget -> PlaybackActionsHolder(
                { viewModel.toggleChannelPin(item) },
                { onBrowseAction(item, onChannelAction, channelStateFlow) },
                { categoryStateFlow.value = item },
                { onCategoryAction(true) },
            )
            is CategoryTarget -> {
                val category = item.category
                // A pinned category ignores the pin-category and hide-category actions. The null
                // target then makes the handler return false.
                if (isPinned(category) && action in listOf(RemoteShortcutAction.PIN_CATEGORY, RemoteShortcutAction.HIDE_CATEGORY)) {
                    null
                } else {
                    CategoryActionHolder(
                        { viewModel.toggleCategoryPin(category) },
                        {
                            pinnedFlow.value = category
                            hiddenFlow.value = true
                        },
                        { viewModel.hideCategory(category) },
                        { onCategoryAction(false) },
                    )
                }
            }
            // With no focused item there is no target, so the key is not consumed.
            null -> null
        } ?: return false
        // Shortcut actions are matched by their position in RemoteShortcutAction.
        return when (target) {
            is PlaybackActionsHolder -> when (action.ordinal) {
                // Ordinal 0 consumes the key without running any callback.
                0 -> true
                1 -> { target.showOptions(); true }
                // Channel and category actions use separate ordinal ranges. An action meant for
                // one kind of item therefore falls to false when the other kind is focused.
                9 -> { target.hide(); true }
                10 -> { target.pin(); true }
                11 -> { target.edit(); true }
                else -> false
            }
            is CategoryActionHolder -> when (action.ordinal) {
                0 -> true
                1 -> { target.showOptions(); true }
                12 -> { target.pin(); true }
                13 -> { target.edit(); true }
                // Any ordinal not listed, including the ones that channel actions use, returns
                // false.
                14 -> { target.hide(); true }
                else -> false
            }
            else -> false
        }
    }
}
