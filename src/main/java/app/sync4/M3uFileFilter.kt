/*
 * Selects M3U playlist files by name, rejecting directories and other non-regular entries.
 */
package app.sync4

import java.io.File
import java.io.FileFilter

/** Accepts files named "m3u_*.m3u" or "m3u_*.m3u8". */
class M3uFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        if (file.isFile) {
            val name = file.name
            // The prefix and extension checks are case-sensitive, so "M3U_list.m3u" or
            // "m3u_list.M3U" is rejected.
            if (name.startsWith("m3u_", false)) {
                return name.endsWith(".m3u", false) || name.endsWith(".m3u8", false)
            }
        }
        return false
    }
}
