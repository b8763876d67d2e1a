/*
 * Shows a Cast route chooser dialog as soon as the activity is created, and finishes the activity
 * once that dialog closes. castManager is started before the dialog is built. Its receiverAppId
 * decides which routes the selector offers.
 */
package com.evvonia.app.cast

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.app.MediaRouteChooserDialog
import androidx.mediarouter.media.MediaRouteSelector
import cast.CastManager
import com.google.android.gms.cast.CastMediaControlIntent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts a MediaRouteChooserDialog for selecting a Cast route.
 */
@AndroidEntryPoint
class CastRouteChooserActivity : Hilt_CastRouteChooserActivity() {

    @Inject
    lateinit var castManager: CastManager

    private var chooserDialog: MediaRouteChooserDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castManager.start()
        val dialog = MediaRouteChooserDialog(this)
        dialog.setRouteSelector(
            MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(castManager.receiverAppId))
                .build()
        )
        dialog.setOnDismissListener { finish() }
        dialog.show()
        chooserDialog = dialog
    }

    override fun onStop() {
        // Dismissing the dialog also fires its dismiss listener, which calls finish. So the
        // activity never outlives leaving the screen, and no leaked dialog stays attached to it.
        chooserDialog?.dismiss()
        chooserDialog = null
        super.onStop()
    }
}
