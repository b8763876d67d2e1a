package recording

import app.data.dao.ProviderSyncDao
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import okhttp3.OkHttpClient

/** The address a recording reads (DI binding 14): the URL the provider resolved for the run, else the channel's stream URL. */
class StreamInfoResolver(
    val httpClient: OkHttpClient,
    val providerDao: ProviderSyncDao,
    val urlResolver: XtreamStreamUrlResolver,
) {
    fun resolve(run: RecordingRunEntity): String = run.resolvedUrl?.takeIf { it.isNotBlank() } ?: run.streamUrl
}
