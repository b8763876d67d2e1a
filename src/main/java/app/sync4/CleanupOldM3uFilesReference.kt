/*
 * Runs ClearStaleFilesTask on the IO dispatcher with the directory, the URLs to keep and the file
 * limit, and suspends the caller until it finishes.
 */
package app.sync4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun cleanupOldImportedM3uFilesAsync(
    directory: File,
    retainUrls: Set<String>,
    maxFiles: Int
) {
    withContext(Dispatchers.IO, ClearStaleFilesTask(directory, retainUrls, maxFiles, null) as suspend CoroutineScope.() -> Unit)
}
