/*
 * Application class that Hilt builds its component from and that Coil asks for its app-wide image
 * loader. On creation it installs a process-wide crash handler and forces the diagnostics monitor
 * into existence. It then resumes queued downloads and runs startup tasks on a background IO
 * scope, and registers WorkManager jobs for sync, indexing, VOD detail hydration, recording
 * reconciliation and update checks. Each job uses a fixed unique name, so later launches keep,
 * update or replace the existing entry instead of stacking duplicates.
 */
package com.evvonia.app

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.data.dao.DownloadDaoBase
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import coil3.transition.Transition
import com.evvonia.app.update.AppUpdateWorker
import com.evvonia.data.manager.recording.RecordingReconcileWorker
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.SyncWorker
import com.evvonia.data.sync.VodDetailHydrationWorker
import com.evvonia.data.sync.XtreamIndexWorker
import dagger.hilt.android.HiltAndroidApp
import diagnostics.CrashHandler
import diagnostics.CrashHandlerRegistry
import diagnostics.DiagnosticsMonitor
import imaging.MemoryCacheFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ui.AnimationSettings

@HiltAndroidApp
open class EvvoNiaApp : Hilt_EvvoNiaApp(), SingletonImageLoader.Factory {

    /**
     * Hilt fills this during super.onCreate(), so it must not be read before that call.
     */
    @Inject
    lateinit var downloadDao: DownloadDaoBase

    /**
     * The lazy delegate defers building the monitor until its value is first read, which onCreate
     * does right after installing the crash handler and onTerminate does again.
     */
    private val diagnosticsMonitor = lazy(AppLazyFactory(this, 0))

    /**
     * Both background launches in onCreate share this scope; SupervisorJob keeps one failing child
     * from cancelling the other, and Dispatchers.IO keeps their work off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun newImageLoader(context: Context): ImageLoader {
        val builder = ImageLoader.Builder(context)
        builder.memoryCache(MemoryCacheFactory(context, 1))
        // Passing a factory instead of a built cache lets Coil create the disk cache only when it
        // is first needed; the unchecked cast makes AppLazyFactory usable as the () -> DiskCache?
        // lambda.
        @Suppress("UNCHECKED_CAST")
        builder.diskCache(AppLazyFactory(this, 1) as () -> DiskCache?)
        // At most six fetches and four decodes run at once, so a screen full of images cannot
        // occupy the shared IO and Default pools.
        builder.fetcherCoroutineContext(Dispatchers.IO.limitedParallelism(6))
        builder.decoderCoroutineContext(Dispatchers.Default.limitedParallelism(4))
        // No crossfade when animations are turned off.
        val crossfadeMillis = if (!AnimationSettings.animationsDisabled(context)) 200 else 0
        // With animations on, images crossfade over 200 ms; otherwise Transition.Factory.NONE is used.
        val transitionFactory: Any = if (crossfadeMillis > 0) CrossfadeTransition.Factory(crossfadeMillis) else Transition.Factory.NONE
        builder.transitionFactory(transitionFactory as Transition.Factory)
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Installs the crash handler once, handing it the previous default handler.
        if (CrashHandlerRegistry.installed.compareAndSet(false, true)) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultHandler, this))
        }
        // Creates the monitor on first access.
        (diagnosticsMonitor.value as DiagnosticsMonitor).javaClass

        // This runs alongside the scheduling below; onCreate returns without waiting for the
        // download queue to resume.
        appScope.launch {
            DownloadQueueResumer(
                this@EvvoNiaApp,
            ).resume()
        }

        val dataMaintenanceBuilder = PeriodicWorkRequest.Builder(SyncWorker::class.java, 24L, TimeUnit.HOURS)
        // Positional arguments: connected network, device idle and battery not low required;
        // charging and storage not required; no content-URI triggers.
        dataMaintenanceBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, true, true, false, -1L, -1L, emptySet(),
        ))
        val dataMaintenanceRequest = dataMaintenanceBuilder.build()
        // KEEP leaves an already scheduled job and its period untouched, so relaunching the app
        // does not push the 24-hour run further out.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("DataMaintenanceWorker", ExistingPeriodicWorkPolicy.KEEP, dataMaintenanceRequest)

        val syncBuilder = PeriodicWorkRequest.Builder(
            ProviderSyncWorker::class.java,
            6L, TimeUnit.HOURS,
        )
        // Unlike the daily job, there is no idle requirement, only connected network and battery
        // not low; the indexing and hydration requests below use the same set.
        syncBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        // With exponential backoff from 10 minutes, a worker that asks for a retry waits about 10,
        // then 20, then 40 minutes.
        val syncRequest = syncBuilder
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "provider-sync-worker",
                ExistingPeriodicWorkPolicy.KEEP,
                syncRequest,
            )

        // The launch checks use ExistingWorkPolicy.KEEP with initial delays of 10, 20 and 90 seconds.
        val launchSyncBuilder = OneTimeWorkRequest.Builder(ProviderSyncWorker::class.java)
        launchSyncBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        val launchSyncRequest = launchSyncBuilder
            .setInitialDelay(10L, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        // With KEEP, a one-shot that is still pending or running makes this new request a no-op;
        // once it has finished, the next launch enqueues a fresh check.
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                "provider-sync-launch-stale-check",
                ExistingWorkPolicy.KEEP,
                launchSyncRequest,
            )

        val delta6hBuilder = PeriodicWorkRequest.Builder(
            XtreamIndexWorker::class.java,
            6L,
            TimeUnit.HOURS,
        )
        delta6hBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        val delta6h = delta6hBuilder
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "xtream-index-periodic-worker",
                ExistingPeriodicWorkPolicy.KEEP,
                delta6h,
            )
        // Same worker class as the 6-hour periodic job but a separate unique name, so this launch
        // check and the periodic run are not deduplicated against each other.
        val xtreamExpeditedBuilder = OneTimeWorkRequest.Builder(XtreamIndexWorker::class.java)
        xtreamExpeditedBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        // The 10, 20 and 90 second delays only stagger start times; nothing chains these requests,
        // so a later one can start before an earlier one finishes.
        val xtreamExpeditedRequest = xtreamExpeditedBuilder
            .setInitialDelay(20L, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                "xtream-index-worker--launch-stale-check",
                ExistingWorkPolicy.KEEP,
                xtreamExpeditedRequest,
            )

        val vodDetailRefresh12hBuilder = PeriodicWorkRequest.Builder(
            VodDetailHydrationWorker::class.java,
            12L,
            TimeUnit.HOURS,
        )
        vodDetailRefresh12hBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        val vodDetailRefresh12h = vodDetailRefresh12hBuilder
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "vod-detail-hydration-periodic-worker",
                ExistingPeriodicWorkPolicy.KEEP,
                vodDetailRefresh12h,
            )
        val vodDetailLaunchBuilder = OneTimeWorkRequest.Builder(VodDetailHydrationWorker::class.java)
        vodDetailLaunchBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        ))
        val vodDetailLaunchRequest = vodDetailLaunchBuilder
            .setInitialDelay(90L, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                "vod-detail-hydration-worker",
                ExistingWorkPolicy.KEEP,
                vodDetailLaunchRequest,
            )

        // Neither reconcile request sets constraints, so they can run without network or battery
        // conditions.
        run {
            val repairReq = PeriodicWorkRequest.Builder(
                RecordingReconcileWorker::class.java,
                6L,
                TimeUnit.HOURS,
            ).build()
            // UPDATE rewrites the spec of an existing periodic job in place, where KEEP would
            // leave the old spec.
            WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                    "RecordingReconcileWorker",
                    ExistingPeriodicWorkPolicy.UPDATE,
                    repairReq,
                )
            val launchScan = OneTimeWorkRequest.Builder(
                RecordingReconcileWorker::class.java,
            ).build()
            // REPLACE cancels any pending or running one-shot scan and enqueues this one, so each
            // launch gets a fresh scan.
            WorkManager.getInstance(this)
                .enqueueUniqueWork(
                    "RecordingReconcileWorkerOneShot",
                    ExistingWorkPolicy.REPLACE,
                    launchScan,
                )
        }

        val updateCheckBuilder = PeriodicWorkRequest.Builder(
            AppUpdateWorker::class.java,
            7L, TimeUnit.DAYS,
        )
        // Only a connected network is required, making the weekly update check the least
        // restricted job here.
        updateCheckBuilder.setConstraints(Constraints(
            NetworkType.CONNECTED, false, false, false, false, -1L, -1L, emptySet(),
        ))
        val updateCheckRequest = updateCheckBuilder
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "app-update-worker",
                ExistingPeriodicWorkPolicy.UPDATE,
                updateCheckRequest,
            )

        appScope.launch {
            AppStartupTasks(this@EvvoNiaApp).run()
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this read of the monitor
     * does not happen on real devices.
     */
    override fun onTerminate() {
        (diagnosticsMonitor.value as DiagnosticsMonitor).javaClass
        super.onTerminate()
    }
}
