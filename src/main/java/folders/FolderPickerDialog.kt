/*
 * Browses the file system one folder at a time inside a dialog. With no folder open, it lists
 * storage roots derived from the app's external files directories. Otherwise it lists the open
 * folder's subdirectories, read from disk on each recomposition. The open folder is the only
 * state; entry taps and "Up" replace it, and confirming hands it out.
 */
package folders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.download.StorageVolumes
import app.download.ui.formatBytes
import com.evvonia.R
import java.io.File

/**
 * The app's folder picker: the storage volumes (the root of each app folder the system lists), then
 * a folder's visible subfolders; "Select this folder" hands the open folder to [onPick], "System
 * picker" opens the system's own ([onSystemPicker]). It opens at [initial] when given.
 */
@Composable
fun FolderPickerDialog(initial: File?, onPick: (File) -> Unit, onDismiss: () -> Unit, onSystemPicker: () -> Unit) {
    // The context is needed to ask the system for the external files directories.
    val context = LocalContext.current
    // This is computed once while the dialog stays in composition. When a parent is missing along
    // the chain, the files directory itself is used.
    val roots = remember {
        // App folders sit four levels below their volume (<volume>/Android/data/<package>/files).
        ContextCompat.getExternalFilesDirs(context, null).filterNotNull().map { it.parentFile?.parentFile?.parentFile?.parentFile ?: it }
    }
    // This starts at initial; null means the root list is shown.
    var current by remember { mutableStateOf(initial) }
    // The state is copied to a local val so the lambdas below can smart-cast it as non-null.
    val folder = current
    // Hidden folders are dropped and the rest are sorted case-insensitively, so "b", "A", "c" list
    // as A, b, c. When listFiles returns null, the roots are listed instead.
    val entries = folder?.listFiles()?.filter { it.isDirectory && !it.name.startsWith(".") }?.sortedBy { it.name.lowercase() } ?: roots
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.folders_title)) },
        text = {
            Column {
                Text(folder?.absolutePath ?: stringResource(R.string.folders_none_selected))
                // Free space appears only when a folder is open and availableBytes returns a
                // value.
                folder?.let { StorageVolumes.availableBytes(it) }?.let { Text(stringResource(R.string.folders_free_space, formatBytes(it))) }
                LazyColumn(modifier = Modifier.heightIn(max = 280.dp)) {
                    // When the open folder is one of the roots, "Up" sets null and brings back the
                    // root list. A folder without a parent also leads there.
                    if (folder != null) item { TextButton(onClick = { current = folder.parentFile?.takeUnless { folder in roots } }) { Text(stringResource(R.string.folders_up)) } }
                    // Roots show their absolute path; subfolders show only their name.
                    items(entries) { entry -> TextButton(onClick = { current = entry }) { Text(if (folder == null) entry.absolutePath else entry.name) } }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { folder?.let(onPick) }, enabled = folder != null) { Text(stringResource(R.string.folders_select_this)) }
        },
        dismissButton = {
            TextButton(onClick = onSystemPicker) { Text("System picker") }
        },
    )
}
