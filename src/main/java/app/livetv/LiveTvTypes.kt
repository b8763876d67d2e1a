package app.livetv

import androidx.compose.runtime.DisposableEffectResult

/** The pane that holds Live TV's focus (the first commit also calls it LiveTvPane and FocusSection). */
enum class SourceKind { CHANNEL, CATEGORY }

typealias LiveTvPane = SourceKind

typealias FocusSection = SourceKind

/** A focused item of the side panel or the channel list that the colour keys act on. */
sealed interface SidebarItem

/** What the colour keys can do on a focused channel (RemoteColorKeyHandler). */
class PlaybackActionsHolder(
    private val onPin: () -> Unit,
    private val onEdit: () -> Unit,
    private val onHide: () -> Unit,
    private val onShowOptions: () -> Unit,
) {
    fun pin() = onPin()
    fun edit() = onEdit()
    fun hide() = onHide()
    fun showOptions() = onShowOptions()
}

/** What the colour keys can do on a focused category (RemoteColorKeyHandler). */
class CategoryActionHolder(
    private val onPin: () -> Unit,
    private val onEdit: () -> Unit,
    private val onHide: () -> Unit,
    private val onShowOptions: () -> Unit,
) {
    fun pin() = onPin()
    fun edit() = onEdit()
    fun hide() = onHide()
    fun showOptions() = onShowOptions()
}

/** What leaving the screen does (GroupActionHandler 4 and others): 1 stops the preview, 0 clears the selection. */
class LiveTvDisposeResult(private val viewModel: LiveTvViewModel, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 1) viewModel.stopPreview() else viewModel.clearSelection()
    }
}
