/*
 * Serves as the app's TV input service: each session request gets a new BoxSeatsTvInputSession,
 * with this service passed as both arguments, while Hilt injects a channel repository and HTTP
 * client.
 */
package com.evvonia.app.tvinput

import android.media.tv.TvInputService
import repository.ChannelRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import livetv.BoxSeatsTvInputSession
import okhttp3.OkHttpClient as HttpClient

@AndroidEntryPoint
class EvvoNiaTvInputService : Hilt_EvvoNiaTvInputService() {
    @Inject lateinit var repository: ChannelRepository
    @Inject lateinit var httpClient: HttpClient
    override fun onCreateSession(inputId: String): Session = BoxSeatsTvInputSession(this, this)
}
