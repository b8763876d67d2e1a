/*
 * Supplies the Cast framework with its configuration: a fixed receiver application id, plus media
 * options. Those options point the expanded controller at ExpandedControlsActivity and use default
 * notification settings. No extra session providers are registered.
 */
package com.evvonia.app.cast

import android.content.Context
import castui.ExpandedControlsActivity
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Google Cast options.
 */
class EvvoNiaCastOptionsProvider : OptionsProvider {

    private val receiverAppId = "CC1AD845" // Default Media Receiver (no custom receiver)

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder().build()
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
     * Returning an empty list adds no session providers beyond the Cast framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> = emptyList()
}
