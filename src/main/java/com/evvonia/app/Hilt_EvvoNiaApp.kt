package com.evvonia.app

import android.app.Application
import app.data.dao.DownloadDaoBase
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.EvvoNiaDatabase
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * What the Hilt plugin generates for the @HiltAndroidApp EvvoNiaApp (written by hand, GUIDE
 * decision 5): the application holds the singleton component, SingletonComponentImpl over the
 * application context, created on first use, and injects EvvoNiaApp's fields before its onCreate
 * runs. EntryPointAccessors.fromApplication (workers, services, receivers) and the activities'
 * component managers reach the component through [generatedComponent].
 */
abstract class Hilt_EvvoNiaApp : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager(
        ComponentSupplier { SingletonComponentImpl(ApplicationContextModule(this)) },
    )

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        hiltInternalInject()
        super.onCreate()
    }

    /** EvvoNiaApp's @Inject field: the download DAO, as DatabaseModule provides it from the database. */
    protected open fun hiltInternalInject() {
        if (injected) return
        injected = true
        val component = generatedComponent() as SingletonComponentImpl
        val downloadDao: DownloadDaoBase =
            DatabaseModule.provideDownloadDao(component.databaseProvider.get() as EvvoNiaDatabase)
        (this as EvvoNiaApp).downloadDao = downloadDao
    }
}
