/*
 * Feeds every settingsState value from the download service into DownloadConverters built with 0;
 * the cast throws ClassCastException for any other service type.
 */
package app.sync5

import app.di.AppDependencies
import app.download.DownloadService
import kotlinx.coroutines.CoroutineScope

class SettingsFlowCollector(
    private val context: AppDependencies,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dest = (context.downloadService as DownloadService).settingsState
        val collector = DownloadConverters(context, 0)
        dest.collect(collector)
    }
}
