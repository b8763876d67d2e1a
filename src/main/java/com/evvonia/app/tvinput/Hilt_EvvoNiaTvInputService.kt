package com.evvonia.app.tvinput

import android.media.tv.TvInputService
import com.evvonia.app.ServiceComponentImpl
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import okhttp3.OkHttpClient
import repository.ChannelRepository

/**
 * What the Hilt plugin generates for the @AndroidEntryPoint EvvoNiaTvInputService (written by hand,
 * GUIDE decision 5): the service's component (ServiceComponentImpl), and its @Inject fields filled in
 * onCreate, before the system can ask for a session.
 */
abstract class Hilt_EvvoNiaTvInputService : TvInputService(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ServiceComponentManager(this) }

    final override fun componentManager(): ServiceComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        val singleton = (generatedComponent() as ServiceComponentImpl).singletonComponent
        (this as EvvoNiaTvInputService).apply {
            repository = singleton.ioDispatcherProvider.get() as ChannelRepository // [38]
            httpClient = singleton.httpClientProvider.get() as OkHttpClient // [3]
        }
        super.onCreate()
    }
}
