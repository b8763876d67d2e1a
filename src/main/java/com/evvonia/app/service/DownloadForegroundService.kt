/*
 * Runs a foreground service that keeps one notification in sync with the app's downloads. Each
 * start command first enters the foreground with a generic notification, then passes any cancel,
 * pause or resume intent to DownloadApi. The first command also starts collecting the download
 * list. Each emitted list rebuilds the notification from its active items, or stops the service
 * when none are active. Notification buttons send PendingIntents back to this same service, so
 * user actions also arrive through onStartCommand.
 */
package com.evvonia.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.evvonia.app.R
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadStatus
import com.evvonia.domain.model.isPausable
import com.evvonia.domain.model.isResumable
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import repository.DownloadApi
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DownloadForegroundService : Service() {
    /**
     * Main.immediate keeps updateForeground's startForeground and stopSelf calls on the main
     * thread. SupervisorJob stops one failing child from cancelling the scope and its other
     * children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var downloadJob: Job? = null
    /**
     * Set by the first onStartCommand so that later commands, such as button taps, never open a
     * second collector.
     */
    private var started = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The channel id here must match the one passed to the builder in buildNotification.
        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(
                "moviemagic_downloads",
                getString(R.string.download_channel_name),
                NotificationManager.IMPORTANCE_LOW,
            ).apply { description = getString(R.string.download_channel_description) },
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every command promotes the service before doing anything else, using id 2001. Later
        // updates reuse that id, so they replace this notification rather than adding a second
        // one.
        val isForeground = runCatching {
            startForeground(
                2001,
                buildNotification(emptyList(), isGeneric = true),
            )
        }.onFailure { exception ->
            Log.e("DownloadFgService", "Unable to enter foreground", exception)
        }.isSuccess
        if (!isForeground) {
            // stopSelf(startId) stops only if no newer start has arrived. START_NOT_STICKY keeps
            // the system from recreating a service that could not enter the foreground.
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // An action without a download_id is ignored. A null or unknown action falls through to
        // the collector setup.
        val downloadId = intent?.getStringExtra("download_id")
        when (intent?.action) {
            "com.moviemagic.app.action.CANCEL_DOWNLOAD" -> downloadId?.let { sendAction { cancelDownload(it) } }
            "com.moviemagic.app.action.PAUSE_DOWNLOAD" -> downloadId?.let { sendAction { pauseDownload(it) } }
            "com.moviemagic.app.action.RESUME_DOWNLOAD" -> downloadId?.let { sendAction { resumeDownload(it) } }
        }

        if (!started) {
            started = true
            val downloads = EntryPointAccessors.fromApplication(
                applicationContext,
                ServiceEntryPoint::class.java,
            ).downloadApi().observeDownloads()
            downloadJob = scope.launch {
                // collectLatest abandons work on an older list as soon as a newer list is emitted.
                downloads.collectLatest { items ->
                    updateForeground(items)
                }
            }
        }
        // START_STICKY lets the system recreate the service. The redelivered intent may then be
        // null, which skips the action dispatch.
        return START_STICKY
    }

    override fun onDestroy() {
        // Cancelling the scope also cancels any action coroutines launched by sendAction.
        downloadJob?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    private fun updateForeground(items: List<DownloadItem>) {
        // Only items whose status reports isActive are shown or counted. When none remain, the
        // notification is removed and the service stops, which ends collection through onDestroy.
        val activeItems = items.filter { it.status.isActive }
        if (activeItems.isEmpty()) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return
        }

        startForeground(
            2001,
            buildNotification(activeItems, isGeneric = false),
        )
    }

    private fun buildNotification(
        items: List<DownloadItem>,
        isGeneric: Boolean,
    ): Notification {
        // The item shown is picked by status: downloading, then pending, paused, failed, then any.
        val topItem = items.firstOrNull { it.status == DownloadStatus.DOWNLOADING }
            ?: items.firstOrNull { it.status == DownloadStatus.PENDING }
            ?: items.firstOrNull { it.status == DownloadStatus.PAUSED }
            ?: items.firstOrNull { it.status == DownloadStatus.FAILED }
            ?: items.firstOrNull()
        // Generic mode, used before any list is known, ignores the items entirely.
        val title = if (isGeneric || topItem == null) {
            getString(R.string.download_channel_name)
        } else {
            topItem.contentName.ifBlank { getString(R.string.download_content_fallback) }
        }
        val description = if (isGeneric || topItem == null) {
            getString(R.string.download_generic_description)
        } else {
            statusText(topItem)
        }
        // setOngoing is true only for the generic notification or a downloading top item, so
        // paused or failed entries can be dismissed.
        val builder = NotificationCompat.Builder(this, "moviemagic_downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(NotificationCompat.BigTextStyle().bigText(description))
            .setOngoing(isGeneric || topItem?.status == DownloadStatus.DOWNLOADING)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(
                packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
                    PendingIntent.getActivity(
                        this,
                        1001,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                },
            )

        // Counts pending items across the whole active list, not just the top item.
        val pendingCount = items.count { it.status == DownloadStatus.PENDING }
        if (pendingCount > 0) {
            builder.setSubText("${getString(R.string.download_status_pending)} ($pendingCount)")
        }
        topItem?.let { item ->
            val total = item.totalBytes
            if (item.status == DownloadStatus.DOWNLOADING && total != null && total > 0) {
                // Multiplying before dividing keeps integer precision. For example, 31_457_280
                // bytes of 125_829_120 gives 3_145_728_000 / 125_829_120 = 25.
                val percent = ((item.bytesWritten * 100L) / total).toInt()
                builder.setProgress(100, percent, false)
            } else if (item.status == DownloadStatus.DOWNLOADING) {
                // A download with a null or zero total shows an indeterminate bar instead.
                builder.setProgress(0, 0, true)
            }

            // Pause and resume buttons follow the isPausable and isResumable properties. Cancel is
            // offered in every state except completed and cancelled.
            if (item.isPausable) {
                builder.addAction(
                    0,
                    getString(R.string.download_action_pause),
                    actionIntent("com.moviemagic.app.action.PAUSE_DOWNLOAD", item.id),
                )
            }
            if (item.isResumable) {
                builder.addAction(
                    0,
                    getString(R.string.download_action_resume),
                    actionIntent("com.moviemagic.app.action.RESUME_DOWNLOAD", item.id),
                )
            }
            if (item.status != DownloadStatus.COMPLETED && item.status != DownloadStatus.CANCELLED) {
                builder.addAction(
                    0,
                    getString(R.string.download_action_cancel),
                    actionIntent("com.moviemagic.app.action.CANCEL_DOWNLOAD", item.id),
                )
            }
        }
        return builder.build()
    }

    private fun actionIntent(action: String, downloadId: String): PendingIntent {
        val intent = Intent(this, DownloadForegroundService::class.java)
            .setAction(action)
            .putExtra("download_id", downloadId)
        // The request code comes from hashing the action plus the id. This keeps each button's
        // PendingIntent separate, so FLAG_UPDATE_CURRENT does not overwrite one button's extras
        // with another's.
        return PendingIntent.getService(
            this,
            (action + downloadId).hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun statusText(item: DownloadItem): String = when (item.status) {
        DownloadStatus.PENDING -> getString(R.string.download_status_pending)
        DownloadStatus.DOWNLOADING -> progressText(item)
        // Builds the paused label, then the failure reason only when failureKind is not NONE, then
        // the progress text, all joined by " · ".
        DownloadStatus.PAUSED ->
            listOfNotNull(
                getString(R.string.download_status_paused),
                item.failureReason?.takeIf { item.failureKind != DownloadFailureKind.NONE },
            ).joinToString(" · ") + " · ${progressText(item)}"
        // A failed item with no reason falls back to the network failure string.
        DownloadStatus.FAILED -> item.failureReason ?: getString(R.string.download_failure_network)
        DownloadStatus.CANCELLED -> getString(R.string.download_content_cancelled)
        DownloadStatus.COMPLETED -> getString(R.string.download_content_completed)
    }

    private fun progressText(item: DownloadItem): String {
        val total = item.totalBytes
        // A null or zero total switches to the unknown-size string, which shows only the bytes
        // written.
        return if (total != null && total > 0) {
            getString(R.string.download_generic_progress, formatBytes(item.bytesWritten), formatBytes(total))
        } else {
            getString(R.string.download_unknown_size, formatBytes(item.bytesWritten))
        }
    }

    /**
     * Runs the given suspend call against DownloadApi on the IO dispatcher inside the service
     * scope, so destroying the service cancels it.
     */
    private fun sendAction(action: suspend DownloadApi.() -> Unit) {
        val downloadApi = EntryPointAccessors.fromApplication(
            applicationContext,
            ServiceEntryPoint::class.java,
        ).downloadApi()
        scope.launch(Dispatchers.IO) { downloadApi.action() }
    }

    /**
     * This Hilt entry point on the singleton component lets the service obtain DownloadApi without
     * field injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ServiceEntryPoint {
        fun downloadApi(): DownloadApi
    }

    private companion object {
        /**
         * Uses 1024-based units and the default locale's number format, with at most one fraction
         * digit. For example, 1023 gives "1023 B", 1536 gives "1.5 KB" and 5_242_880 gives "5 MB".
         */
        fun formatBytes(bytes: Long): String {
            val formatter = NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 }
            return when {
                bytes < 1024 -> "$bytes B"
                bytes < 1024 * 1024 -> "${formatter.format(bytes / 1024.0)} KB"
                bytes < 1024 * 1024 * 1024 -> "${formatter.format(bytes / (1024.0 * 1024.0))} MB"
                else -> "${formatter.format(bytes / (1024.0 * 1024.0 * 1024.0))} GB"
            }
        }
    }
}
