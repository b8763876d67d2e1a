/*
 * Feeds every profilesState value from the download service into DownloadConverters built with 1;
 * SettingsFlowCollector uses 0 for settingsState.
 */
package app.sync5

import app.di.AppDependencies
import app.download.DownloadService
import kotlinx.coroutines.CoroutineScope

class ProfileFlowCollector(
    private val context: AppDependencies,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = (context.downloadService as DownloadService).profilesState
        val filter = DownloadConverters(context, 1)
        flow.collect(filter)
    }
}
