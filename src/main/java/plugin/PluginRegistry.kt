package plugin

import android.content.Context

/** The installed plugins' registry (DI binding 44); only its construction, until the plugins issue. */
class PluginRegistry(val context: Context)
