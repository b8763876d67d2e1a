/*
 * Wraps one of four UI actions as a no-argument callback, where kind selects the action and
 * target, first and second hold its inputs. Each kind gives these fields its own types, and invoke
 * casts them back. Kind 0 reports a recording status change, kind 1 selects a channel, kind 2
 * records a pending remote shortcut and kind 3 shares a backup file. Any other kind throws
 * IllegalArgumentException.
 */
package app.sync5

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.RecordingStatus
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutProfile
import kotlinx.coroutines.launch

class UiCallbackAction(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : () -> Unit {

    /**
     * Builds kind 1 with onDone as target, the view model as first and the channel as second, so
     * the argument order differs from the field order.
     */
    constructor(viewModel: MainViewModel, channel: Int?, onDone: (Boolean) -> Unit) :
        this(onDone, viewModel, channel, 1)

    /**
     * The fields are untyped, so a value of the wrong type for its kind fails with
     * ClassCastException only when the callback runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // For example, previous and current both Recording gives the callback null, while
                // a different current value is passed through as is.
                val previous = first as RecordingStatus?
                val current = second as RecordingStatus?
                // Report the new status only when it changed
                (target as (RecordingStatus?) -> Unit).invoke(if (previous != current) current else null)
            }
            // Channel selection is launched in the view model's scope, and onDone receives false
            // right away without waiting for that launch to finish.
            1 -> {
                val viewModel = first as MainViewModel
                val remoteControl = viewModel.remoteControl
                val channel = second as Int?
                viewModel.viewModelScope.launch { remoteControl.selectChannel(channel) }
                (target as (Boolean) -> Unit).invoke(false)
            }
            2 -> {
                val profile = first as RemoteShortcutProfile
                val button = second as RemoteColorButton
                val picker = target as RemoteShortcutPicker
                // Joins the two storage values with a colon, in the form profile value, then
                // colon, then button value.
                picker.viewModel.pendingShortcut.value = "${profile.storageValue}:${button.storageValue}"
            }
            3 -> {
                val context = target as Context
                val uri = first as Uri
                // Any failure to build or start the share, such as no app to handle it, is caught
                // here rather than thrown.
                val outcome = runCatching {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "application/json"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant is set on both the inner intent and the chooser so the
                    // receiving app can open the uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooser = Intent.createChooser(intent, "Share Stagelight backup")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(chooser)
                }
                // On failure, second must hold a MainViewModel, which shows the
                // backup_share_failed message.
                if (outcome.exceptionOrNull() != null) {
                    (second as MainViewModel).showMessage(context.getString(R.string.backup_share_failed))
                }
            }
            // The last kind copies foundation's bring-into-view node (UiCallbackActionLibraryCopy.kt, not built).
            else -> throw IllegalArgumentException("UiCallbackAction kind $kind")
        }
    }
}
