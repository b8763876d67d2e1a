/*
 * Resolves a playable stream URL for a movie, queues a download for it and reports the outcome
 * with a toast. The stream lookup and the enqueue both return a Result, and the download service
 * starts for the new item's id only when both succeed. A failed lookup or enqueue shows a failure
 * toast instead, and a Loading result does nothing.
 */
package app.browse

import android.content.Context
import android.widget.Toast
import app.support.AppHelpers
import com.evvonia.app.R
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadRequest
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Result

suspend fun downloadMovieAction(repository: MovieDetailViewModel, movie: Movie, context: Context) {
    val streamResult: Result<String> = repository.resolveStreamUrl()
    val cmpResult: Any? = when (streamResult) {
        is Result.Success -> {
            val streamUrl: String = streamResult.data
            // A streamId of zero or below is passed as null, and both the resolved URL and the
            // movie's own streamUrl go into the request.
            val request: DownloadRequest = DownloadRequest(movie.providerId, DownloadContentType.MOVIE, movie.id, movie.name, streamUrl, movie.streamUrl, if (movie.streamId <= 0) null else movie.streamId, movie.containerExtension, movie.posterUrl)
            val enqueueResult: Result<DownloadItem> = repository.downloadManager.enqueue(request)
            when (enqueueResult) {
                is Result.Success -> {
                    val item: DownloadItem = enqueueResult.data
                    AppHelpers.startDownloadService(context, item.id)
                    Toast.makeText(context, context.getString(R.string.download_started), Toast.LENGTH_SHORT).show()
                }
                is Result.Error -> {
                    val enqueueMsg: String? = enqueueResult.message
                    // The error message, which may be null, is formatted into the failure string.
                    Toast.makeText(context, context.getString(R.string.download_start_failed, enqueueMsg), Toast.LENGTH_LONG).show()
                }
                Result.Loading -> Unit
            }
        }
        is Result.Error -> Toast.makeText(context, context.getString(R.string.download_start_stream_failed), Toast.LENGTH_SHORT).show()
        Result.Loading -> Unit
    }
}
