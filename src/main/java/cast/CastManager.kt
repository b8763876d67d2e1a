package cast

import android.content.Context
import app.plugin.PluginManager

/**
 * Binding 42: the Cast sender (receiver "CC1AD845", EvvoNiaCastOptionsProvider). Cast devices are not
 * rebuilt here: the player is handed it and calls none of its members, so it holds what the binding
 * passes; its session work waits for the Cast issue.
 */
class CastManager(val context: Context, val pluginManager: PluginManager)
