/*
 * Runs a share action chosen by mode. Mode 0 writes a report file through CrashReportWriter and
 * hands its content URI to CrashReportShareAction in the view model's scope. Any other mode shares
 * the existing crash log through a system chooser. Both paths expose files through the same
 * FileProvider authority and show a message on failure instead of throwing.
 */
package app.sync5

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter as CrashLogs
import app.support.CrashReportWriter
import com.evvonia.app.R
import kotlinx.coroutines.launch

// Mode 0 shares a backup file, any other mode shares the crash report.
internal class ShareActionReference(
    private val mode: Int,
    private val context: Context,
    private val viewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A thrown exception and a null return both lead to the failure message.
                val textflag = runCatching { CrashReportWriter.writeCrashReport(context) }.getOrNull()
                if (textflag == null) {
                    viewModel.showMessage(context.getString(R.string.backup_export_failed))
                } else {
                    val uri = FileProvider.getUriForFile(context, "com.evvonia.app.fileprovider", textflag)
                    viewModel.viewModelScope.launch {
                        CrashReportShareAction(viewModel.backupCoordinator, uri.toString(), UiCallbackAction(context, uri, viewModel, 3))()
                    }
                }
            }

            else -> {
                val write = CrashLogs.crashLogFile(context)
                // A missing or empty log counts as no report, and the crash report is then
                // reloaded as well.
                if (!write.isFile || write.length() <= 0L) {
                    viewModel.showMessage(context.getString(R.string.crash_report_none))
                    viewModel.loadCrashReport()
                } else {
                    val uri = FileProvider.getUriForFile(context, "com.evvonia.app.fileprovider", write)
                    runCatching {
                        val send = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // Read permission is granted on both the send intent and the chooser
                            // so that the receiving app can open the URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        context.startActivity(Intent.createChooser(send, "Share Box Seats crash report").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    }.onFailure {
                        viewModel.showMessage(context.getString(R.string.crash_report_share_failed))
                    }
                }
            }
        }
    }
}
