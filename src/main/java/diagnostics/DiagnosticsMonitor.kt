package diagnostics

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.util.Log

/**
 * Watches the process's memory pressure (created once by EvvoNiaApp): each time the system asks
 * the app to trim memory it is logged and kept as [lastTrimLevel].
 */
class DiagnosticsMonitor(app: Application) : ComponentCallbacks2 {
    @Volatile
    var lastTrimLevel: Int = 0
        private set

    init {
        app.registerComponentCallbacks(this)
    }

    override fun onTrimMemory(level: Int) {
        lastTrimLevel = level
        Log.i(TAG, "Trim memory, level $level")
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        lastTrimLevel = ComponentCallbacks2.TRIM_MEMORY_COMPLETE
        Log.w(TAG, "Low memory")
    }

    companion object {
        private const val TAG = "DiagnosticsMonitor"
    }
}
