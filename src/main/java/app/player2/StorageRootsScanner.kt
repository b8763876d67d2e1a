package app.player2

import android.content.Context
import android.os.Environment
import app.storage.StorageVolume
import app.download.StorageVolumes
import app.storage.VolumeKind
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Collects the storage roots the user can browse: the app's writable download directories, followed by
 * the readable and writable shared roots whose volume is not already covered by one of them.
 */
class StorageRootsScanner(val context: Context) : suspend (CoroutineScope) -> List<StorageVolume> {
    override suspend fun invoke(scope: CoroutineScope): List<StorageVolume> {
        // App-specific download directories: the first one is internal, the others are removable.
        val context = this.context
        // The returned array can hold null for volumes that are not available, and these are
        // filtered out.
        val externalFilesDirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)
        val list = externalFilesDirs.filterNotNull()
        val list1 = ArrayList<StorageVolume>()
        // index counts positions after null removal, including non-writable dirs. For [null, a, b]
        // with a and b writable, a is APP_INTERNAL and b is APP_REMOVABLE.
        var index = 0
        for (file in list) {
            val next = index + 1
            var volume: StorageVolume? = null
            if (StorageVolumes.isWritableDir(file)) {
                volume = StorageVolumes.volumeOf(file, if (index == 0) VolumeKind.APP_INTERNAL else VolumeKind.APP_REMOVABLE)
            }
            if (volume != null) list1.add(volume)
            index = next
        }
        val list2 = ArrayList<String?>(list1.size)
        val iterator = list1.iterator()
        while (iterator.hasNext()) { list2.add(iterator.next().volumeId) }
        // Volume ids of the app directories, used to drop shared roots on the same volume.
        val set = list2.toSet()

        // Shared roots: the primary external storage and the non-emulated entries below the known mount points.
        val candidates = ArrayList<File>()
        // A throw here only skips the primary root.
        val file = runCatching { Environment.getExternalStorageDirectory() }.getOrNull()
        if (file != null) { candidates.add(file) }
        for (path in StorageVolumes.STORAGE_ROOTS) {
            val files = File(path).listFiles()
            if (files != null) {
                val children = ArrayList<File>()
                for (file1 in files) {
                    if (file1.isDirectory) {
                        val name = file1.name
                        // Entries starting with "self" or "emulated" are skipped.
                        if (!name.startsWith("self")) {
                            val name1 = file1.name
                            if (!name1.startsWith("emulated")) {
                                children.add(file1)
                            }
                        }
                    }
                }
                candidates.addAll(children)
            }
        }
        // Duplicate paths keep their first occurrence, so the primary root wins over a listed
        // child.
        val seenPaths = HashSet<String>()
        val list3 = ArrayList<File>()
        for (candidate in candidates) {
            if (seenPaths.add(candidate.absolutePath)) {
                list3.add(candidate)
            }
        }
        // Keep directories that can be both read and written.
        val list4 = ArrayList<File>()
        for (file1 in list3) {
            if (file1.isDirectory && file1.canRead() && file1.canWrite()) {
                list4.add(file1)
            }
        }
        val list5 = ArrayList<StorageVolume>()
        for (file1 in list4) { list5.add(StorageVolumes.volumeOf(file1, VolumeKind.SHARED)) }
        val list6 = ArrayList<StorageVolume>()
        for (volume in list5) {
            val volumeId = volume.volumeId
            // A shared root with a null volumeId is always kept.
            if (volumeId == null || !set.contains(volumeId)) {
                list6.add(volume)
            }
        }
        // App directories always come before shared roots.
        return list1 + list6
    }
}
