package recording

import android.content.Context
import java.io.File

/** Finds where recordings can be stored (DI binding 17): the app's external files, else its private files. */
class StorageLocator(val context: Context) {
    fun recordingsDirectory(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, "recordings").apply { mkdirs() }
}
