package app.playback2

import com.evvonia.app.ui.screens.player.RecoveryAction
import com.evvonia.domain.model.ContentType

/**
 * The player screen's state: what plays, whether it plays or buffers, a retry under way, a notice,
 * and a failure's text ([errorMessage], PlaybackUtils.getErrorMessage) with its recovery actions.
 */
data class PlaybackUiState(
    val title: String = "",
    val contentType: ContentType = ContentType.LIVE,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = true,
    val hasEnded: Boolean = false,
    val retryMessage: String? = null,
    val notice: String? = null,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
    val recoveryActions: List<RecoveryAction> = emptyList(),
)
