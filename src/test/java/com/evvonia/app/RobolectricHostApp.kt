package com.evvonia.app

import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * EvvoNiaApp as Robolectric hosts it (robolectric.properties): on a device androidx.startup's
 * provider initialises WorkManager before Application.onCreate; Robolectric creates the manifest's
 * providers only after it, so the host does that one step first. Everything else is EvvoNiaApp's.
 * The work executors are shared by the apps of successive tests. The configuration names the app's
 * default process: Robolectric leaves ApplicationInfo.processName null once the manifest's
 * application has meta-data (the Cast options provider's), and WorkManager then runs no work here.
 */
class RobolectricHostApp : EvvoNiaApp() {
    override fun onCreate() {
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, CONFIGURATION))
        super.onCreate()
    }

    companion object {
        private val executor: ExecutorService = Executors.newFixedThreadPool(2) { r -> Thread(r, "host-work").apply { isDaemon = true } }
        val CONFIGURATION: Configuration = Configuration.Builder().setExecutor(executor).setDefaultProcessName("com.evvonia.app").build()
    }
}
