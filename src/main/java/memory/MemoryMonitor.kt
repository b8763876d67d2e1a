package memory

import android.app.ActivityManager
import android.content.Context

/** The system's view of the device's memory. */
object MemoryMonitor {
    /** Whether the system reports the device low on memory (background work should wait). */
    fun isLowMemory(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.lowMemory
    }
}
