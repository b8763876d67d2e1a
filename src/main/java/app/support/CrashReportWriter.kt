package app.support

import android.content.Context
import java.io.File

/**
 * Writes the backup file that the settings screen shares (ShareActionReference mode 0). Backup
 * export is a later part: there is no backup writer yet, so there is no file to share.
 */
object CrashReportWriter {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun writeCrashReport(context: Context): File? = null
}
