/*
 * LoadDirectoryContents calls this on Dispatchers.IO, and it returns a new sorted list, never
 * null.
 */
package app.player2

import app.storage.DirectoryComparator
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** List the readable, non-hidden immediate subdirectories of [directory], sorted. */
class ListSubdirectories(val directory: File) : suspend (CoroutineScope) -> List<File> {
    override suspend fun invoke(scope: CoroutineScope): List<File> {
        val directory = this.directory
        val files = directory.listFiles()
        var list: List<File>? = null
        // listFiles gives null when the path is not a directory or cannot be listed, which yields
        // an empty list.
        if (files != null) {
            val list1 = ArrayList<File>()
            for (file in files) {
                if (file.isDirectory) {
                    if (!file.isHidden) {
                        if (file.canRead()) {
                            list1.add(file)
                        }
                    }
                }
            }
            list = list1.sortedWith(DirectoryComparator(1))
        }
        return list ?: emptyList()
    }
}
