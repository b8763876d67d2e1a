package storage

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * The system's folder picker (a document tree): the returned function opens it; a picked folder
 * goes to [onUri], and [onUnavailable] runs when the device has no such picker.
 */
@Composable
fun rememberFolderPicker(onUri: (Uri) -> Unit, onUnavailable: () -> Unit): () -> Unit {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri -> if (uri != null) onUri(uri) }
    return {
        try {
            launcher.launch(null)
        } catch (e: ActivityNotFoundException) {
            onUnavailable()
        }
    }
}
