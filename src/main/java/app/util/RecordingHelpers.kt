package app.util

import android.content.Context
import android.net.Uri
import java.io.File

/** The recordings' file helpers (DeleteRecordingRunCoroutine). */
object RecordingHelpers {
    /** Deletes a recording's file: [outputDisplayPath], else the file [outputUri] names (RecordingManager writes file: URIs). */
    fun deleteOutput(context: Context, outputUri: String?, outputDisplayPath: String?) {
        val path = outputDisplayPath ?: outputUri?.let(Uri::parse)?.takeIf { it.scheme == "file" }?.path ?: return
        File(path).delete()
    }
}
