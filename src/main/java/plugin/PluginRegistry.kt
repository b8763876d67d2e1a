package plugin

import android.content.Context

/** The registry of installed plugins (DI binding 44); its members wait for the plugins screen. */
class PluginRegistry(@JvmField val context: Context)
