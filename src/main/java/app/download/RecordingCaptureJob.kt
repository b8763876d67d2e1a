/*
 * Runs one recording capture for a stored run and records the outcome through RecordingManager.
 * Each segment is reported to RecordingRunUpdate2, which writes progress to the run row. A normal
 * return marks the run captured, and a failure marks it failed with a message and category. In
 * every case the run is stopped and the manager's finish step runs afterwards.
 */
package app.download

import android.util.Log
import app.failure.classifyFailure
import app.recording.RecordingCapture
import app.recording.RecordingFormatException
import app.recording.RecordingSource
import app.recording.RecordingTarget
import com.evvonia.data.local.entity.RecordingRunEntity
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class RecordingCaptureJob(
    private val capture: RecordingCapture,
    private val profile: RecordingSource,
    private val device: RecordingTarget,
    private val manager: RecordingManager,
    private val entity: RecordingRunEntity,
    private val limit: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            runCatching {
                // Capture stops at the run's scheduled end time, and limit is passed through
                // unchanged as the ffmpeg thread cap, including null.
                capture.capture(
                    source = profile,
                    device = device,
                    resolver = manager.context.contentResolver,
                    stopAtMs = entity.scheduledEndMs,
                    reportSegment = RecordingRunUpdate2(manager, entity),
                    ffmpegThreadLimit = limit,
                )
                // This is reached only when capture returns normally; an exception here is handled
                // like a capture failure.
                manager.markCaptured(entity.id)
            }.onFailure { cause ->
                when {
                    // Cancellation is logged and rethrown; the cleanup below still runs.
                    cause is CancellationException -> {
                        Log.i("RecordingManager", "Capture cancelled for ${entity.id}")
                        throw cause
                    }
                    // Format errors carry their own category, while other errors are categorised
                    // by classifyFailure.
                    cause is RecordingFormatException -> {
                        manager.fail(
                            entity.id,
                            cause.message ?: "Recording format is unsupported.",
                            cause.category,
                        )
                    }
                    else -> {
                        manager.fail(
                            entity.id,
                            cause.message ?: "Recording failed.",
                            classifyFailure(cause),
                        )
                    }
                }
            }
        } finally {
            manager.stop(entity.id)
            manager.finish()
        }
    }
}
