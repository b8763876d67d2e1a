package com.evvonia.app.cast

import androidx.appcompat.app.AppCompatActivity
import cast.CastManager
import com.evvonia.app.SingletonComponentImpl
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * What the Hilt plugin generates for the @AndroidEntryPoint CastRouteChooserActivity (written by
 * hand, GUIDE decision 5): its @Inject field filled from the singleton component as soon as the
 * activity has a context.
 */
abstract class Hilt_CastRouteChooserActivity : AppCompatActivity() {
    init {
        addOnContextAvailableListener {
            val singleton = (application as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
            (this as CastRouteChooserActivity).castManager = singleton.translationProvider.get() as CastManager // [42]
        }
    }
}
