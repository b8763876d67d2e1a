package app.download

import android.content.Context
import android.net.Uri
import app.data.dao.DownloadDaoBase
import app.library.flow.PreferencesRepository
import java.io.File

/**
 * The download queue as the downloads screen and the queue's own pieces call it (the first commit
 * casts binding 1 to this name); [DownloadManager] is it.
 */
interface DownloadRepository : repository.DownloadApi {
    val context: Context
    val dao: DownloadDaoBase
    val preferencesRepository: PreferencesRepository

    suspend fun deleteDownload(id: String)

    suspend fun restartDownload(id: String)

    /** Saves the folder downloads go to: a `file:` URI or a document tree URI, with its name. */
    suspend fun updateStorageFolder(uri: String, name: String?)

    fun startNextPending()

    fun getFileUri(file: File): Uri

    /** [name] in [dir], or "name (n).ext" when a file of that name is there already. */
    fun uniqueFile(dir: File, name: String): File
}
