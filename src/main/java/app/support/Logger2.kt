package app.support

import android.util.Log

/** The app's event log (SettingsSectionLogJob records the settings sections the user opens). */
object Logger2 {
    @JvmStatic
    fun logEvent(source: Any?, screen: String, event: String) {
        Log.i("Events", "$screen: $event")
    }
}
