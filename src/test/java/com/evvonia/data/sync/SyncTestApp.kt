package com.evvonia.data.sync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.data.dao.ProviderSyncDao
import app.data.dao.XtreamIndexJobDao
import app.sync.SyncMetadataRepository
import app.recording.ProgramReminderManager
import app.sync2.CatalogSource
import com.evvonia.data.manager.reminder.ProgramReminderAlarmReceiver
import com.evvonia.data.manager.reminder.ProgramReminderRestoreReceiver
import reminder.ReminderNotifier
import reminder.ReminderScheduler
import app.sync2.DatabaseMaintainer
import app.sync2.SyncDependencies
import com.evvonia.app.di.NetworkModule
import com.evvonia.app.di.RepositoryModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.repository.RepositoryGraph
import com.evvonia.data.local.freshDatabase
import com.evvonia.data.security.CredentialCrypto
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.Executor
import org.robolectric.shadows.ShadowLooper
import repository.MovieRepository

/**
 * The application the sync tests run in: like the Hilt application, it hands out the singleton
 * component, whose worker entry points are built here from the program's own modules over a fresh
 * database (what SingletonComponentImpl does for the program).
 */
class SyncTestApp : Application(), GeneratedComponentManager<Any> {
    internal lateinit var component: TestComponent

    override fun generatedComponent(): Any = component
}

internal class TestComponent(context: Context) :
    GeneratedComponent,
    ProviderSyncWorker.WorkerEntryPoint,
    XtreamIndexWorker.WorkerEntryPoint,
    StalkerIndexWorker.WorkerEntryPoint,
    BackgroundEpgSyncWorker.WorkerEntryPoint,
    SyncWorker.WorkerEntryPoint,
    VodDetailHydrationWorker.WorkerEntryPoint,
    ProgramReminderAlarmReceiver.ReceiverEntryPoint,
    ProgramReminderRestoreReceiver.ReceiverEntryPoint {
    val graph = RepositoryGraph(context)
    val reminders = ProgramReminderManager(graph.db.programReminderDao(), graph.reminderNotifier, ReminderScheduler(context))

    override fun reminderNotifier(): ReminderNotifier = graph.reminderNotifier

    override fun programReminderManager(): ProgramReminderManager = reminders
    val db: EvvoNiaDatabase = graph.db
    val catalog: CatalogSource = graph.catalog

    override fun xtreamService(): CatalogSource = catalog

    override fun providerDao(): ProviderSyncDao = db.providerDao()

    override fun xtreamIndexJobDao(): XtreamIndexJobDao = db.xtreamIndexJobDao()

    override fun movieRepository(): MovieRepository = graph.movies

    override fun databaseMaintainer(): DatabaseMaintainer =
        DatabaseMaintainer(
            db, db.channelDao(), db.programDao(), db.epgProgrammeDao(), db.episodeDao(), db.favoriteDao(),
            db.programReminderDao(), db.searchHistoryDao(), catalog,
        )
}

/** A fresh component and a WorkManager whose own work runs on the calling thread (in the app's default process: RobolectricHostApp). */
internal fun startTestComponent(): TestComponent {
    val app = ApplicationProvider.getApplicationContext<SyncTestApp>()
    app.component = TestComponent(app)
    val direct = Executor { it.run() }
    val configuration = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).setDefaultProcessName(app.packageName).build()
    WorkManagerImpl.setDelegate(TestWorkManagerImpl(app, configuration, WorkManagerTaskExecutor(direct)))
    return app.component
}

/**
 * Enqueues [worker] with [input] the way the program does and waits until WorkManager has run it:
 * finished, or back in the queue after asking to be retried.
 */
fun runWork(worker: Class<out ListenableWorker>, input: Data = Data.EMPTY): WorkInfo {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val request = OneTimeWorkRequest.Builder(worker).setInputData(input).build()
    val workManager = WorkManager.getInstance(context)
    workManager.enqueue(request).result.get()
    val deadline = System.currentTimeMillis() + 120_000L
    while (System.currentTimeMillis() < deadline) {
        val info = workManager.getWorkInfoById(request.id).get()!!
        if (info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)) return info
        // WorkManager hands some steps to the main thread: let Robolectric's main looper run them.
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    throw AssertionError("${worker.simpleName} did not finish")
}

fun providerInput(providerId: Long): Data = Data.Builder().putLong("provider_id", providerId).build()
