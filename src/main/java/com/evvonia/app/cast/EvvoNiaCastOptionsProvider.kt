package com.evvonia.app.cast

import android.content.Context
import castui.ExpandedControlsActivity
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.internal.cast.i

/**
 * Google Cast options.
 */
class EvvoNiaCastOptionsProvider {

    private val receiverAppId = "CC1AD845" // Default Media Receiver (no custom receiver)

    fun getCastOptions(context: Context): CastOptions {
        // Notification options use the builder defaults.
        val notificationOptions = NotificationOptions.Builder().build()
        // The expanded controller is given by class name, so renaming ExpandedControlsActivity
        // changes this value with it.
        val mediaOptions = CastMediaOptions.Builder()
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .setNotificationOptions(notificationOptions)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(receiverAppId)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Always an empty list: no session providers beyond the Cast options above.
     */
    fun getAdditionalSessionProviders(context: Context): List<i> = emptyList()
}
