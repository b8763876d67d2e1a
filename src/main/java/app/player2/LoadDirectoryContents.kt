/*
 * Loads the subdirectories of the directory held in directoryState on the IO dispatcher and
 * publishes them to subdirectoriesState, using an empty list when no directory is set.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LoadDirectoryContents(val directoryState: MutableState<File?>, val subdirectoriesState: MutableState<List<File>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = this.directoryState.value
        val list = if (value == null) emptyList() else withContext(Dispatchers.IO, ListSubdirectories(value))
        this.subdirectoriesState.value = list
    }
}
