/*
 * Scans on Dispatchers.IO through StorageRootsScanner, publishes the volumes to rootsHolder, and
 * only then revalidates rootsState.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.StorageVolume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Rescan storage roots and drop a selection that no longer points at a usable directory. */
class RefreshStorageRoots(val context: Context, val rootsHolder: MutableState<List<StorageVolume>>, val rootsState: MutableState<File?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = withContext(Dispatchers.IO, StorageRootsScanner(context))
        rootsHolder.value = list
        val selected = rootsState
        val value = selected.value

        // Only isDirectory is checked, so a missing path is cleared to null while a directory
        // outside the new roots stays selected.
        selected.value = if (value != null && value.isDirectory) value else null
    }
}
