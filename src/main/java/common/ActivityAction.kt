package common

import com.evvonia.app.MainActivity

/** An action on the settings screen's activity: [kind] 2 goes back (the header's back key). */
class ActivityAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) activity.onBackPressedDispatcher.onBackPressed()
    }
}
