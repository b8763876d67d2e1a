package cast

import android.content.Context
import app.plugin.PluginManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Binding 42: the Cast sender. [start] brings up the Cast context (its options come from
 * EvvoNiaCastOptionsProvider, receiver "CC1AD845") with device discovery; the route chooser
 * (CastRouteChooserActivity) lists the devices found for [receiverAppId]. Cast devices are not
 * rebuilt here: the context is [CastContextStandIn], which finds none, so [connectionState] stays
 * DISCONNECTED.
 */
class CastManager(val context: Context, val pluginManager: PluginManager) {
    val connectionState = MutableStateFlow(CastState.DISCONNECTED)
    private var castContext: CastContextStandIn? = null

    /** The receiver application that the chooser's routes must run; known once [start] ran. */
    val receiverAppId: String
        get() = checkNotNull(castContext) { "CastManager.start() not called" }.castOptions.receiverApplicationId

    /** Creates the Cast context on first use, which starts looking for devices. */
    fun start() {
        if (castContext == null) castContext = CastContextStandIn(context)
    }
}
