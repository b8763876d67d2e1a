package app.support

import android.content.Context
import app.recording.BackupManager
import com.evvonia.app.SingletonComponentImpl
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Writes the backup file that the settings screen shares (ShareActionReference mode 0):
 * cache/backups/evvonia-backup.json, from the app's backup manager (binding 60).
 */
object CrashReportWriter {
    @JvmStatic
    fun writeCrashReport(context: Context): File? {
        val component = EntryPointAccessors.fromApplication(context.applicationContext, SingletonComponentImpl::class.java)
        val manager = component.syncProvider.get() as BackupManager
        val file = File(context.cacheDir, "backups/evvonia-backup.json")
        file.parentFile?.mkdirs()
        runBlocking(Dispatchers.IO) { file.writeText(manager.backupJson()) }
        return file
    }
}
