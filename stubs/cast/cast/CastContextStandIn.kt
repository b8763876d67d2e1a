package cast

import android.content.Context
import android.content.pm.PackageManager
import androidx.mediarouter.media.MediaRouteDiscoveryRequest
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider

/**
 * Stand-in for the Cast framework's Cast context, whose device discovery and sessions run in Google
 * Play services and on Cast devices, which are not rebuilt. It takes the app's Cast options as the
 * framework does (from the options provider that the manifest's OPTIONS_PROVIDER_CLASS_NAME
 * meta-data names) and adds a media route provider for Cast devices to MediaRouter that finds none:
 * a chooser for the receiver lists no devices, and no session ever starts.
 */
class CastContextStandIn(context: Context) {
    val castOptions: CastOptions

    init {
        val app = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val providerName = app.metaData?.getString(OPTIONS_PROVIDER) ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER")
        val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
        castOptions = provider.getCastOptions(context)
        MediaRouter.getInstance(context).addProvider(NoDevicesFound(context))
    }

    /** Cast device discovery: every discovery request is answered with no routes. */
    private class NoDevicesFound(context: Context) : MediaRouteProvider(context) {
        override fun onDiscoveryRequestChanged(request: MediaRouteDiscoveryRequest?) {
            descriptor = MediaRouteProviderDescriptor.Builder().build()
        }
    }

    companion object {
        const val OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
    }
}
