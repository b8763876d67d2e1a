/*
 * Starts a background refresh of the source URL on the view model's IO dispatcher, with no end
 * callback.
 */
package app.sync5

class PlaylistRefreshJob(
    private val urlInputRecord: PlaylistSourceViewModel,
    private val sourceUrl: String
) {
    suspend operator fun invoke() {
        runInBackground(
            scope = backgroundContext(urlInputRecord.dispatchers.io),
            block = RefreshBlock(
                url = sourceUrl,
                onEnd = null
            )
        )
    }
}
