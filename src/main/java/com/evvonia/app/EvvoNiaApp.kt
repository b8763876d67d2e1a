package com.evvonia.app

import android.app.Application
import android.content.Context
import app.data.dao.DownloadDao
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
class EvvoNiaApp : Application(), t4.u_2 {

    @Inject
    lateinit var downloadDao: DownloadDao

    private val diagnosticsMonitor = lazy(AppLazyFactory(this, 0))

    /**
     * SupervisorJob keeps a failure in one launched task from cancelling the other.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun a(context: Context): t4.t_2 {
        val builder = D6.b_2(context, 11)
        builder.o = lazy(MemoryCacheFactory(context, 1))
        builder.p = lazy(AppLazyFactory(this, 1))
        // Image loading is capped at 6 parallel IO jobs and, in the next line, 4 Default jobs.
        builder.n = H4.e_2.a(builder.n as H4.e_2, Dispatchers.IO.limitedParallelism(6), null, null, 16379)
        builder.n = H4.e_2.a(builder.n as H4.e_2, null, Dispatchers.Default.limitedParallelism(4), null, 16375)
        // No crossfade when animations are turned off.
        val crossfadeMillis = if (!AnimationSettings.animationsDisabled(context)) 200 else 0
        // With animations on, images crossfade over 200 ms; otherwise J4.f_2.a is used.
        val transitionFactory: Any = if (crossfadeMillis > 0) J4.b_2(crossfadeMillis) else J4.f_2.a
        (builder.q as t4.h_2).a.put(H4.i.a, transitionFactory)
        return builder.n()
    }

    override fun onCreate() {
        super.onCreate()
        // Installs the crash handler once, handing it the previous default handler.
        if (CrashHandlerRegistry.installed.compareAndSet(false, true)) {
            // The previous handler must be read before the new one is set, or the crash handler
            // would be handed itself.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultHandler, this))
        }
        // Creates the monitor on first access.
        (diagnosticsMonitor.value as DiagnosticsMonitor).javaClass

        // Resuming downloads runs on appScope so onCreate does not wait on the DAO.
        appScope.launch {
            DownloadQueueResumer(
                downloadDao = downloadDao,
                workManager = i4.t_2.l0(this@EvvoNiaApp),
            ).resumeInProgress()
        }

        // Runs every 24 hours; the same constraint call is used by the sync jobs below, with one
        // flag differing.
        val dataMaintenanceBuilder = h4.H_2(SyncWorker::class.java, 24L, TimeUnit.HOURS)
        dataMaintenanceBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, true, true, false, -1L, -1L, emptySet(),
        )
        val dataMaintenanceRequest = dataMaintenanceBuilder.a()
        i4.t_2.l0(this)
            .k0("DataMaintenanceWorker", h4.n_2.KEEP, dataMaintenanceRequest)

        // Each worker with both a periodic job and a launch check uses two distinct names, so the
        // two never collide.
        val syncBuilder = h4.H_2(
            ProviderSyncWorker::class.java,
            6L, TimeUnit.HOURS,
        )
        syncBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val syncRequest = syncBuilder
            .d(10L, TimeUnit.MINUTES)
            .a()
        i4.t_2.l0(this)
            .k0(
                "provider-sync-worker",
                h4.n_2.KEEP,
                syncRequest,
            )

        // The launch checks use h4.o_2.KEEP with e() values of 10, 20 and 90.
        val launchSyncBuilder = h4.B_2(ProviderSyncWorker::class.java)
        launchSyncBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val launchSyncRequest = launchSyncBuilder
            .e(10L)
            .d(10000L, TimeUnit.MILLISECONDS)
            .a()
        i4.t_2.l0(this)
            .C(
                "provider-sync-launch-stale-check",
                h4.o_2.KEEP,
                launchSyncRequest,
            )

        val delta6hBuilder = h4.H_2(
            XtreamIndexWorker::class.java,
            6L,
            TimeUnit.HOURS,
        )
        delta6hBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val delta6h = delta6hBuilder
            .d(10000L, TimeUnit.MILLISECONDS)
            .a()
        i4.t_2.l0(this)
            .k0(
                "xtream-index-periodic-worker",
                h4.n_2.KEEP,
                delta6h,
            )
        val xtreamExpeditedBuilder = h4.B_2(XtreamIndexWorker::class.java)
        xtreamExpeditedBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val xtreamExpeditedRequest = xtreamExpeditedBuilder
            .e(20L)
            .d(10000L, TimeUnit.MILLISECONDS)
            .a()
        i4.t_2.l0(this)
            .C(
                "xtream-index-worker--launch-stale-check",
                h4.o_2.KEEP,
                xtreamExpeditedRequest,
            )

        val vodDetailRefresh12hBuilder = h4.H_2(
            VodDetailHydrationWorker::class.java,
            12L,
            TimeUnit.HOURS,
        )
        vodDetailRefresh12hBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val vodDetailRefresh12h = vodDetailRefresh12hBuilder
            .d(10000L, TimeUnit.MILLISECONDS)
            .a()
        i4.t_2.l0(this)
            .k0(
                "vod-detail-hydration-periodic-worker",
                h4.n_2.KEEP,
                vodDetailRefresh12h,
            )
        val vodDetailLaunchBuilder = h4.B_2(VodDetailHydrationWorker::class.java)
        vodDetailLaunchBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, true, false, -1L, -1L, emptySet(),
        )
        val vodDetailLaunchRequest = vodDetailLaunchBuilder
            .e(90L)
            .d(10000L, TimeUnit.MILLISECONDS)
            .a()
        i4.t_2.l0(this)
            .C(
                "vod-detail-hydration-worker",
                h4.o_2.KEEP,
                vodDetailLaunchRequest,
            )

        run {
            // No constraint block is assigned here, unlike the other jobs.
            val repairReq = h4.H_2(
                RecordingReconcileWorker::class.java,
                6L,
                TimeUnit.HOURS,
            ).a()
            // This job uses UPDATE where the other periodic jobs, except the update check, use
            // KEEP.
            i4.t_2.l0(this)
                .k0(
                    "RecordingReconcileWorker",
                    h4.n_2.UPDATE,
                    repairReq,
                )
            val launchScan = h4.B_2(
                RecordingReconcileWorker::class.java,
            ).a()
            // This one-shot uses REPLACE, unlike the other launch checks, which use KEEP.
            i4.t_2.l0(this)
                .C(
                    "RecordingReconcileWorkerOneShot",
                    h4.o_2.REPLACE,
                    launchScan,
                )
        }

        val updateCheckBuilder = h4.H_2(
            AppUpdateWorker::class.java,
            7L, TimeUnit.DAYS,
        )
        updateCheckBuilder.c.j = h4.e_2(
            q4.f_2(null), h4.z.CONNECTED, false, false, false, false, -1L, -1L, emptySet(),
        )
        val updateCheckRequest = updateCheckBuilder
            .d(30L, TimeUnit.MINUTES)
            .a()
        i4.t_2.l0(this)
            .k0(
                "app-update-worker",
                h4.n_2.UPDATE,
                updateCheckRequest,
            )

        // Startup tasks are launched after all jobs are enqueued and run off the main thread.
        appScope.launch {
            AppStartupTasks(this@EvvoNiaApp).run()
        }
    }

    /**
     * Touching the monitor here only matters where onTerminate is called, which Android does only
     * in emulated process environments.
     */
    override fun onTerminate() {
        (diagnosticsMonitor.value as DiagnosticsMonitor).javaClass
        super.onTerminate()
    }
}
