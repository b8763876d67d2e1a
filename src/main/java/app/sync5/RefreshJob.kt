/*
 * Invokable job that only delegates to the refresher's suspend refresh.
 */
package app.sync5

import app.update.DownloadRepository

internal class RefreshJob(private val refresher: DownloadRepository) {
    suspend operator fun invoke() {
        refresher.refresh()
    }
}
